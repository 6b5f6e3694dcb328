/*
 * Screen for writing a film comment with an optional rating, attached photos and a chosen music
 * track, and for publishing it. When the views are set up, the screen asks the server whether the
 * user has already scored this film and shows one of two sections based on the answer. Publishing
 * first uploads local photos one at a time, then posts the comment built in sendContentBean. On
 * success it broadcasts a TrendsBean; on failure it may check the outcome by identification and
 * save the comment and photos locally through the DAOs. The photo list, the rating score and the
 * static counters in Content are shared between the grid adapter, the result callbacks and the
 * upload chain. The typed text is saved as a draft per film id in onPause and restored in
 * onResume.
 */
package com.tencent.wyp.activity.postcomment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.tencent.wyp.R;
import com.tencent.wyp.activity.base.BaseActivity;
import com.tencent.wyp.activity.base.MainActivity;
import com.tencent.wyp.activity.hitmovie.MovieMusicListActivity;
import com.tencent.wyp.activity.hitmovie.MoviePhotosViewerActivity;
import com.tencent.wyp.bean.postcomment.IssueCommentPhotoBean;
import com.tencent.wyp.bean.postcomment.PublishMoviePhotoBean;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.bean.trends.FriendPhotosBean;
import com.tencent.wyp.bean.trends.MusicInfoBean;
import com.tencent.wyp.bean.trends.TrendsBean;
import com.tencent.wyp.db.postcomment.FilmScoreDao;
import com.tencent.wyp.db.postcomment.StorePhotoDao;
import com.tencent.wyp.emoji.bean.EmoticonBean;
import com.tencent.wyp.emoji.interf.IView;
import com.tencent.wyp.emoji.utils.AppBean;
import com.tencent.wyp.emoji.utils.AppsAdapter;
import com.tencent.wyp.emoji.utils.EmoticonsUtils;
import com.tencent.wyp.emoji.utils.ImMsgBean;
import com.tencent.wyp.emoji.view.EmoticonsEditText;
import com.tencent.wyp.emoji.view.EmoticonsKeyBoardBar;
import com.tencent.wyp.emoji.view.EmoticonsToolBarView;
import com.tencent.wyp.global.ErrorCodeConstants;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.protocol.field.QueryIsScoretResult;
import com.tencent.wyp.protocol.msg.IssueCommentResp;
import com.tencent.wyp.protocol.msg.MsgRequest;
import com.tencent.wyp.protocol.msg.MsgResponse;
import com.tencent.wyp.protocol.msg.QueryIsScoreResp;
import com.tencent.wyp.protocol.msg.QueryUserOpResp;
import com.tencent.wyp.protocol.msg.StorePhotoResp;
import com.tencent.wyp.service.postcomment.QueryIsScoreService;
import com.tencent.wyp.service.postcomment.QueryUserOpService;
import com.tencent.wyp.service.postcomment.SendInfoService;
import com.tencent.wyp.service.postcomment.StorePhotoService;
import com.tencent.wyp.thirdparty.mta.MtaHelper;
import com.tencent.wyp.utils.base.ImageLoaderUtils;
import com.tencent.wyp.utils.base.LoadingDialog;
import com.tencent.wyp.utils.base.StringHelper;
import com.tencent.wyp.utils.base.UiHelper;
import com.tencent.wyp.utils.data.EditTextDataUtils;
import com.tencent.wyp.utils.data.UserInfoUtils;
import com.tencent.wyp.utils.dialog.AlertDialog;
import com.tencent.wyp.utils.postcomment.Base64Utils;
import com.tencent.wyp.utils.postcomment.CommentIdentification;
import com.tencent.wyp.utils.postcomment.Content;
import com.tencent.wyp.utils.postcomment.DialogUtils;

import java.util.ArrayList;

public class FilmScoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Used as the request code for the photo picker, so onActivityResult matches it under this
     * name and not under COMMENT_PICTURE.
     */
    private final static int COMMENT_CONTENT = 1;
    /**
     * Also written to Content.STARTBY and sent as the "startactivity" extra when the photo picker
     * opens.
     */
    private final static int COMMENT_PICTURE = 2;
    private final static int COMMENT_MUSIC = 4;
    private TextView cancel, send, titleName, filmScore, filmDescription;
    private ScrollView mScrollView;
    private EmoticonsEditText edit_reply;
    private View vIsEditor;
    /**
     * musicId stays null until a track is picked and is reset to null when the music card is
     * closed; publishComment uses null to decide that no music is attached.
     */
    private String film_id, film_name, filmImg, musicId, imageUrl, mContentTitle, mContent;
    private SendContentBean sendContentBean;
    private SendInfoService sendInfoService;
    private QueryUserOpService queryUserOpService;
    private StorePhotoService storePhotoService;
    /**
     * Filled by the storePhoto chain in the same order as mMoviePhotoBeanList, with seqno set to
     * the index. It is never cleared here before a new publish, so entries from an earlier attempt
     * stay in it.
     */
    private ArrayList<IssueCommentPhotoBean> issueCommentPhotoBeans;
    private ArrayList<PublishMoviePhotoBean> mMoviePhotoBeanList;
    private InputMethodManager imm;
    /**
     * Seeds the grid with the photo passed in "imageUrl". After that, GridAdapter.getView
     * overwrites it with whichever item it last bound.
     */
    private PublishMoviePhotoBean moviePhotoBean = new PublishMoviePhotoBean();
    private GridView noScrollgridview;
    private GridAdapter adapter;
    private RatingBar ratingBar;
    private Button sharePicture;
    private CheckBox mFriendsCircleCheckBox;
    private LinearLayout bottomView, errview, rlIsComment, llNoComment;
    private LinearLayout musicItem;
    private ImageView musicCover, music, upMusciClose;
    private TextView musicName, musicCommentCount;
    /**
     * -1 means the user has not rated. publishComment sends 0 in that case and score*10 otherwise.
     * The rating listeners keep it in 1..10 once the bar is touched.
     */
    private int score = -1;

    private MusicInfoBean musicData;
    /**
     * From the "from_choice_film" extra. A value of 1 makes both success paths open MainActivity
     * before finishing.
     */
    private int startBy;
    private EmoticonsKeyBoardBar kv_bar;
    private Dialog loadingDialog;
    /**
     * isChecked and isOpen always flip together in the sheare_picture case: true pairs with 1,
     * false pairs with 0. isOpen becomes the open flag on uploaded local photos.
     */
    private boolean isChecked = true;
    /**
     * Per-publish value from CommentIdentification. getCommentResult uses it later to ask the
     * server whether the post actually went through.
     */
    private String identification;
    private int isOpen = 1;
    private QueryIsScoreService queryIsScoreService;
    private FilmScoreDao filmScoreDao = new FilmScoreDao();
    private StorePhotoDao storePhotoDao = new StorePhotoDao();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sendContentBean = new SendContentBean();
        issueCommentPhotoBeans = new ArrayList<IssueCommentPhotoBean>();
        mMoviePhotoBeanList = new ArrayList<PublishMoviePhotoBean>();
        sendInfoService = new SendInfoService();
        queryUserOpService = new QueryUserOpService();
        queryIsScoreService = new QueryIsScoreService();
        storePhotoService = new StorePhotoService();

        // The extras are read before super.onCreate, so they are already set if the base class
        // builds the views during that call. initView depends on film_id, film_name and imageUrl.
        Intent intent = getIntent();
        film_id = intent.getStringExtra("film_id");
        film_name = intent.getStringExtra("film_name");
        filmImg = intent.getStringExtra("film_img");
        imageUrl = intent.getStringExtra("imageUrl");
        startBy = intent.getIntExtra("from_choice_film", -1);
        mContentTitle = intent.getStringExtra("comment_title");
        // An empty prefix keeps publishComment from concatenating the text "null" in front of the
        // comment.
        if (mContentTitle == null) {
            mContentTitle = "";
        }
        super.onCreate(savedInstanceState);
        BitmapFactory.decodeResource(getResources(), R.drawable.add_button_edit_normal);
    }

    @Override
    public int setBodyLayout() {
        return R.layout.activity_film_score;
    }

    @Override
    public void initView() {
        errview = (LinearLayout) findViewById(R.id.net_erro_view);
        rlIsComment = (LinearLayout) findViewById(R.id.rl_iscomment);
        llNoComment = (LinearLayout) findViewById(R.id.ll_notcomment);
        bottomView = (LinearLayout) findViewById(R.id.bottom_view);

        // Without a film id no score query is sent, so both the rating section and the no-comment
        // section keep their layout visibility.
        if (film_id != null) {
            getIsComment(film_id);
        }
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(film_name);
        ratingBar = (RatingBar) findViewById(R.id.room_ratingbar);
        filmScore = (TextView) findViewById(R.id.tv_film_score);
        filmDescription = (TextView) findViewById(R.id.tv_film_description);
        mScrollView = (ScrollView) findViewById(R.id.scrollview_issue);
        musicItem = (LinearLayout) findViewById(R.id.ll_music);
        musicCover = (ImageView) findViewById(R.id.iv_music_cover_activity_music_list);
        musicName = (TextView) findViewById(R.id.tv_music_basic_info);
        musicCommentCount = (TextView) findViewById(R.id.tv_comment_count_activity_music_list);
        upMusciClose = (ImageView) findViewById(R.id.image_upmusic_close);
        sharePicture = (Button) findViewById(R.id.sheare_picture);
        music = (ImageView) findViewById(R.id.img_film_score_music);
        cancel = (TextView) findViewById(R.id.tv_comment_cancel);
        send = (TextView) findViewById(R.id.tv_comment_send);
        upMusciClose.setOnClickListener(this);
        sharePicture.setOnClickListener(this);
        music.setOnClickListener(this);
        cancel.setOnClickListener(this);
        send.setOnClickListener(this);
        edit_reply = (EmoticonsEditText) findViewById(R.id.et_comment);
        edit_reply.setOnClickListener(this);
        vIsEditor = findViewById(R.id.is_editor);
        vIsEditor.setOnClickListener(this);
        edit_reply.setFocusable(true);
        edit_reply.setFocusableInTouchMode(true);
        // While the editor has focus, the is_editor overlay is shown and the scroll view gives up
        // focus. Tapping the overlay hides the keyboard and the emoticon panel.
        edit_reply.setOnFocusChangeListener(new View.OnFocusChangeListener() {// 设置EditText监听事件

                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            vIsEditor.setVisibility(View.VISIBLE);
                            mScrollView.setFocusable(false);
                        } else {
                            vIsEditor.setVisibility(View.GONE);
                            mScrollView.setFocusable(true);
                        }

                    }
                });
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        noScrollgridview.setSelector(new ColorDrawable(0));
        // A photo passed in by the caller becomes the first grid entry, with the same URL used for
        // both full and small size. Content.SELECT_NUMBER then becomes 1.
        if (imageUrl != null) {
            Content.SELECT_NUMBER = 1;
            moviePhotoBean.setPhotoUrl(imageUrl);
            moviePhotoBean.setPhotoSmallUrl(imageUrl);
            mMoviePhotoBeanList.add(moviePhotoBean);
            Content.SELECT_NUMBER = mMoviePhotoBeanList.size();
            adapter = new GridAdapter(FilmScoreActivity.this, mMoviePhotoBeanList);
            adapter.setList(mMoviePhotoBeanList);
            noScrollgridview.setAdapter(adapter);
        }
        // The adapter holds the same list object as mMoviePhotoBeanList. Removals made in the grid
        // are therefore visible to publishComment until onActivityResult replaces the list.
        adapter = new GridAdapter(FilmScoreActivity.this, mMoviePhotoBeanList);
        adapter.setList(mMoviePhotoBeanList);
        noScrollgridview.setAdapter(adapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // The extra cell after the last photo is the add tile. With 3 photos, position 3
                // opens the picker and positions 0 to 2 open the viewer. With 9 photos there is no
                // add tile, because getCount returns 9.
                if (arg2 == mMoviePhotoBeanList.size()) {
                    MtaHelper.traceEvent("publish_add_photo");
                    Intent intent = new Intent(FilmScoreActivity.this, CheckPhotoActivity.class);
                    intent.putExtra("film_id", film_id);
                    intent.putExtra("mMoviePhotoBeanList", mMoviePhotoBeanList);
                    intent.putExtra("fromFilmScore", "fromfilmscore");
                    Content.STARTBY = COMMENT_PICTURE;
                    intent.putExtra("startactivity", COMMENT_PICTURE);
                    // The current list is passed to the picker, which is expected to hand back the
                    // whole updated list under the same key in onActivityResult.
                    startActivityForResult(intent, COMMENT_CONTENT);
                } else {
                    MtaHelper.traceEvent("publish_see_photo");
                    Intent intent = new Intent(getApplicationContext(), MoviePhotosViewerActivity.class);

                    Bundle bundle = new Bundle();
                    ArrayList<String> photoUrl = new ArrayList<>();
                    for (int i = 0; i < mMoviePhotoBeanList.size(); i++) {
                        if (mMoviePhotoBeanList.get(i).getImagePath() == null) {
                            photoUrl.add(mMoviePhotoBeanList.get(i).getPhotoUrl());
                        } else {
                            photoUrl.add("file://" + mMoviePhotoBeanList.get(i).getImagePath());
                        }
                    }
                    bundle.putStringArrayList("movie_photo_list", photoUrl);
                    bundle.putInt("current_photo_position", arg2);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
        ratingBar.setOnTouchListener(new RatingBarOnTouchListenerImpl());
        edit_reply.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the EditText still handle the touch, such as cursor
                // placement and focus. The listener only reveals the overlay.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    vIsEditor.setVisibility(View.VISIBLE);
                }
                return false;
            }

        });
        edit_reply.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send is enabled only when the trimmed text is non-empty. If UiHelper.getColor
                // returns 0, both color and clickability stay as they were.
                int length = edit_reply.getText().toString().trim().length();
                if (length > 0) {
                    int color = UiHelper.getColor(R.color.send);
                    if (color != 0) {
                        send.setTextColor(color);
                        send.setClickable(true);
                    }
                } else {
                    int color = UiHelper.getColor(R.color.C7);
                    if (color != 0) {
                        send.setTextColor(color);
                        send.setClickable(false);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        initInputView();
        mFriendsCircleCheckBox = (CheckBox) findViewById(R.id.radioButton_circle_of_friends);
        mFriendsCircleCheckBox.setOnClickListener(this);
        // Only swaps between two fixed labels. The checked state itself is read at publish time
        // and sent as "autoShareToFriendCircles" in the broadcast.
        mFriendsCircleCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mFriendsCircleCheckBox.setText("\u540c\u6b65\u5230\u670b\u53cb\u5708");
                } else {
                    mFriendsCircleCheckBox.setText("\u4e0d\u540c\u6b65\u5230\u670b\u53cb\u5708");
                }
            }
        });
    }

    @Override
    public void onClickEvent(View v) {

        switch (v.getId()) {
            case R.id.is_editor:
                // The InputMethodManager is fetched only on first use and then reused.
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                }
                imm.hideSoftInputFromWindow(edit_reply.getWindowToken(), 0);
                vIsEditor.setVisibility(View.GONE);
                kv_bar.hideAutoView();
                break;
            case R.id.tv_comment_cancel:
                // Text that is not empty asks for confirmation first. Otherwise the shared Content
                // counters and the photo list are reset right away so the next screen starts from
                // zero.
                String mContent = edit_reply.getText().toString().trim();
                if (mContent.length() > 0) {
                    showCancelDialog();
                } else {
                    Content.CHECK_NUMBER = 0;
                    Content.SELECT_NUMBER = 0;
                    mMoviePhotoBeanList.clear();
                    finish();
                }
                break;
            case R.id.tv_comment_send:
                MtaHelper.traceEvent("publish_send");
                publishComment();
                break;
            case R.id.et_comment:
                vIsEditor.setVisibility(View.VISIBLE);
                break;
            case R.id.image_upmusic_close:
                MtaHelper.traceEvent("String_publish_delete_music");
                // Closing the music card clears every trace of the selection. publishComment then
                // picks a type without music, and the broadcast carries no music data.
                sendContentBean.setMusic(null);
                musicId = null;
                musicData = null;
                musicItem.setVisibility(View.GONE);
                break;
            case R.id.radioButton_circle_of_friends:
                Log.d("RadioButton", "first: " + mFriendsCircleCheckBox.isChecked());
                break;

            case R.id.sheare_picture:
                MtaHelper.traceEvent("publish_synchronize");
                // Toggles between two states. The button label shows the resulting state, and
                // isOpen is applied to each local photo uploaded by storePhoto.
                if (isChecked) {
                    sharePicture.setText(getResources().getString(R.string.out_of_sync));
                    isOpen = 0;
                    isChecked = false;
                } else {
                    sharePicture.setText(getResources().getString(R.string.synchronous));
                    isOpen = 1;
                    isChecked = true;
                }
                break;
            case R.id.img_film_score_music:
                MtaHelper.traceEvent("publish_music");
                Intent intent = new Intent(getApplicationContext(), MovieMusicListActivity.class);
                intent.putExtra("start_movie_list", 1);
                intent.putExtra("film_id", film_id);
                if (film_name != null) {
                    intent.putExtra("film_name", film_name);
                }
                intent.putExtra("film_poster_url", filmImg);
                // Request code 5 is handled by the music branch of onActivityResult.
                startActivityForResult(intent, 5);
                break;

            default:
                break;
        }
    }

    public void getIsComment(final String filmId) {
        ArrayList<String> mFilmIdList = new ArrayList<>();
        mFilmIdList.add(filmId);
        // Sends a query for a single film. The response may list several results, so only the
        // entry whose film id matches is used, and the others are logged.
        queryIsScoreService.getQueryIsScore(1, mFilmIdList, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                dismissLoadingDialog();
                QueryIsScoreResp resp = (QueryIsScoreResp) respMsg;
                ArrayList<QueryIsScoretResult> list = resp.getList().getValue();
                for (QueryIsScoretResult result : list) {
                    if (result.getFilmId().getValue().equals(filmId)) {
                        int isScore = result.getIsScore().getValue();
                        // A positive isScore shows rlIsComment instead of llNoComment and sets
                        // score to 0, so publishing sends a score of 0 unless the rating bar is
                        // touched afterwards.
                        if (isScore > 0) {
                            rlIsComment.setVisibility(View.VISIBLE);
                            llNoComment.setVisibility(View.GONE);
                            score = 0;
                        } else {
                            rlIsComment.setVisibility(View.GONE);
                            llNoComment.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Log.e("tsy", filmId);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errInfo) {
                // Each view is checked for null because sharePicture is looked up only after this
                // request is sent from initView.
                if (errview != null) {
                    errview.setVisibility(View.VISIBLE);
                }
                if (bottomView != null) {
                    bottomView.setVisibility(View.GONE);
                }
                if (sharePicture != null) {
                    sharePicture.setVisibility(View.GONE);
                }
                Log.e("tsy", "iscomment:" + errCode + errInfo);
            }
        });
    }

    /**
     * Nothing is sent unless both film id and film name are present, and nothing happens when the
     * text has no countable characters.
     */
    private void publishComment() {
        if (film_id != null && film_name != null) {
            // A fresh identification is made on every attempt and stored in the bean, so
            // getCommentResult can query this attempt later.
            identification = CommentIdentification.getIdentification(mContext);
            sendContentBean.setIdentification(identification);
            mContent = edit_reply.getText().toString().trim();
            // The length counted against the limits is the trimmed length minus
            // StringHelper.lengthByEmojString. For example, 12 characters with a returned value of
            // 2 give 10, which passes the 4 to 10000 check. A value outside that range shows
            // DialogUtils' dialog and sends nothing.
            long mNum = mContent.length() - StringHelper.lengthByEmojString(mContent);
            if (mNum > 0) {
                if (mNum >= 4 && mNum <= 10000) {
                    // The optional title from the intent is put in front of the text sent to the
                    // server. The broadcast copy built later uses only mContent.
                    sendContentBean.setContent(mContentTitle + mContent);
                    if (score == -1) {
                        sendContentBean.setScore(0);
                    } else {
                        sendContentBean.setScore(score * 10);
                    }
                    sendContentBean.setFilmId(film_id);
                    sendContentBean.setName(film_name);
                    sendContentBean.setCount(0);
                    sendContentBean.setMusic(musicId);
                    // The four branches cover every combination of photos and music. The values
                    // equal 1 plus 2 when photos are present plus 4 when music is set, which
                    // matches the COMMENT_ constants: photos only gives 3, both gives 7, music
                    // only gives 5, neither gives 1.
                    if (mMoviePhotoBeanList.size() != 0 && sendContentBean.getMusic() == null) {
                        sendContentBean.setType(3);
                    } else if (mMoviePhotoBeanList.size() != 0 && sendContentBean.getMusic() != null) {
                        sendContentBean.setType(7);
                    } else if (mMoviePhotoBeanList.size() == 0 && sendContentBean.getMusic() != null) {
                        sendContentBean.setType(5);
                    } else if (mMoviePhotoBeanList.size() == 0 && sendContentBean.getMusic() == null) {
                        sendContentBean.setType(1);
                    }
                    showPublishDialog();
                    // Send is disabled while the request is in flight so it cannot be pressed
                    // twice. It is enabled again in publishFilmComment's callbacks.
                    send.setTextColor(UiHelper.getColor(R.color.C7));
                    send.setClickable(false);
                    if (mMoviePhotoBeanList.size() == 0) {
                        publishFilmComment(sendContentBean);
                    } else {
                        // With photos, publishing starts from index 0 of the upload chain, which
                        // posts the comment after the last photo.
                        int count = 0;
                        storePhoto(mMoviePhotoBeanList, count);
                    }

                } else {
                    DialogUtils.showDialog(this);
                }
            }
        } else {
            Log.d("tsy", film_id + film_name);
        }
    }

    /**
     * Walks the photo list asynchronously, with count as the index. Each step adds one
     * IssueCommentPhotoBean and then calls itself with count + 1, either directly or from the
     * upload callback. When count reaches the list size, the beans are attached and the comment is
     * posted. For 2 photos, the calls are count 0, then 1, then 2, and count 2 triggers the post.
     */
    public void storePhoto(final ArrayList<PublishMoviePhotoBean> mMoviePhotoBeanList, final int count) {
        if (count >= mMoviePhotoBeanList.size()) {
            sendContentBean.setIssueCommentPhoto(issueCommentPhotoBeans);
            publishFilmComment(sendContentBean);
        } else {
            final IssueCommentPhotoBean issueCommentPhotoBean = new IssueCommentPhotoBean();
            // Photos without a local path already have a server URL and need no upload. They are
            // recorded with open flag 0 and the chain moves on at once.
            if (mMoviePhotoBeanList.get(count).getImagePath() == null) {
                issueCommentPhotoBean.setPhotoUrl(mMoviePhotoBeanList.get(count).getPhotoUrl());
                issueCommentPhotoBean.setIsOpen(0);
                issueCommentPhotoBean.setSeqno(count);
                issueCommentPhotoBean.setState(1);
                issueCommentPhotoBean.setIdentification(identification);
                issueCommentPhotoBeans.add(issueCommentPhotoBean);
                storePhoto(mMoviePhotoBeanList, count + 1);

            } else {
                final String imagePath = mMoviePhotoBeanList.get(count).getImagePath();
                // Local photos are Base64-encoded from their file path and uploaded. The server's
                // URL replaces the local path in the bean.
                String localImgBase64 = Base64Utils.imgPath2Base64(imagePath);
                storePhotoService.getPhotoUrl(localImgBase64, new ResponseHandler() {

                    @Override
                    public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                        StorePhotoResp storePhotoResp = (StorePhotoResp) respMsg;
                        String url = storePhotoResp.getUrl().getValue();
                        issueCommentPhotoBean.setPhotoUrl(url);
                        // isOpen only ever holds 1 or 0 here, so one of these branches always sets
                        // the flag.
                        if (isOpen == 1) {
                            issueCommentPhotoBean.setIsOpen(1);
                        } else if (isOpen == 0) {
                            issueCommentPhotoBean.setIsOpen(0);
                        }

                        issueCommentPhotoBean.setSeqno(count);
                        issueCommentPhotoBean.setState(1);
                        issueCommentPhotoBean.setIdentification(identification);
                        issueCommentPhotoBeans.add(issueCommentPhotoBean);
                        // The next upload starts only from inside this callback. Photos therefore
                        // go up one at a time, in order, and seqno always equals the position in
                        // the list.
                        storePhoto(mMoviePhotoBeanList, count + 1);
                        Log.d("tsy", "url :  " + url);
                    }

                    @Override
                    public void onFail(int errCode, String errInfo) {
                        Log.d("tsy", "upLodeError :" + errCode + errInfo);

                        // On an upload failure, the failed photo and every later one are recorded
                        // without any more uploads. Remote photos keep state 1 and their URL.
                        // Local photos keep their file path as the URL, with state 0. Everything
                        // is then saved through the DAOs, and the screen closes without posting
                        // the comment.
                        for (int i = count; i < mMoviePhotoBeanList.size(); i++) {
                            IssueCommentPhotoBean issueCommentPhotoBean = new IssueCommentPhotoBean();
                            if (mMoviePhotoBeanList.get(i).getImagePath() == null) {
                                issueCommentPhotoBean.setPhotoUrl(mMoviePhotoBeanList.get(i).getPhotoUrl());
                                issueCommentPhotoBean.setIsOpen(0);
                                issueCommentPhotoBean.setSeqno(i);
                                issueCommentPhotoBean.setState(1);
                                issueCommentPhotoBean.setIdentification(identification);

                            } else {
                                issueCommentPhotoBean.setPhotoUrl((mMoviePhotoBeanList.get(i).getImagePath()));
                                issueCommentPhotoBean.setState(0);
                                if (isOpen == 1) {
                                    issueCommentPhotoBean.setIsOpen(1);
                                } else if (isOpen == 0) {
                                    issueCommentPhotoBean.setIsOpen(0);
                                }
                                issueCommentPhotoBean.setSeqno(i);
                                issueCommentPhotoBean.setIdentification(identification);

                            }
                            issueCommentPhotoBeans.add(issueCommentPhotoBean);

                        }
                        storedInDatabase();
                        dismissPublishDialog();
                        finish();
                    }
                });
            }
        }

    }

    /**
     * Posts the finished bean. On success it broadcasts a TrendsBean built from the response and
     * closes the screen. On failure it either leaves the screen open for another try or checks the
     * real outcome through getCommentResult.
     */
    public void publishFilmComment(SendContentBean sendContentBean) {
        sendInfoService.postFilmComment(sendContentBean, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {
                // The text is cleared before finish, so onPause stores an empty draft for this
                // film and the next visit does not bring back the published comment.
                edit_reply.setText("");
                send.setTextColor(UiHelper.getColor(R.color.send));
                send.setClickable(true);
                Content.CHECK_NUMBER = 0;
                IssueCommentResp issueCommentResp = (IssueCommentResp) respMsg;
                TrendsBean mTrendsBean = new TrendsBean(issueCommentResp);
                mTrendsBean.setFilmName(film_name);
                mTrendsBean.setMusicId(musicId);
                mTrendsBean.setIsOwer(true);
                // The music cover shown in the broadcast is replaced with the film image. The
                // comment count is raised by one to include this new comment.
                if (musicData != null) {
                    musicData.setmImgurl(filmImg);
                    mTrendsBean.setFilmCover(musicData.getmImgurl());
                    mTrendsBean.setMusicInfoBean(musicData);
                    mTrendsBean.setMusicCommentCount(musicData.getCommentCount() + 1);

                }
                // The broadcast uses the text without the title prefix. It is passed through
                // toSafeString and has empty lines removed.
                String content = StringHelper.removeEmptyLine(StringHelper.toSafeString(mContent));
                mTrendsBean.setComment(content);

                mTrendsBean.setNickname(UserInfoUtils.getUserName(FilmScoreActivity.this));
                mTrendsBean.setHeadimgurl(UserInfoUtils.getUserAvatarUrl(FilmScoreActivity.this));
                // Each uploaded photo bean becomes a FriendPhotosBean with the same URL and seqno,
                // so the order matches the upload order.
                if (issueCommentPhotoBeans.size() > 0) {
                    ArrayList<FriendPhotosBean> mFriendPhotosLists = new ArrayList<>();
                    for (IssueCommentPhotoBean mIssueCommentPhotoBean : issueCommentPhotoBeans) {
                        FriendPhotosBean mFriendPhotosBean = new FriendPhotosBean();
                        mFriendPhotosBean.setPhotoUrl(mIssueCommentPhotoBean.getPhotoUrl());
                        mFriendPhotosBean.setSeqno(mIssueCommentPhotoBean.getSeqno());
                        mFriendPhotosLists.add(mFriendPhotosBean);
                    }
                    mTrendsBean.setFriendPhotosList(mFriendPhotosLists);
                }
                // Sent as an app-wide broadcast with this action string. Any receiver registered
                // for it gets the new trend and the share choice from the checkbox.
                Intent intent = new Intent("com.tencent.wyp.fragment.ADD_TRENDS_ACTION");
                intent.putExtra("mTrendsBean", mTrendsBean);
                intent.putExtra("autoShareToFriendCircles", mFriendsCircleCheckBox.isChecked());
                sendBroadcast(intent);
                if (startBy == 1) {
                    Intent mMainIntent = new Intent(mContext, MainActivity.class);
                    mMainIntent.putExtra("start_for", 10001);
                    startActivity(mMainIntent);
                }
                dismissPublishDialog();
                finish();

            }

            @Override
            public void onFail(int errCode, String errInfo) {
                dismissPublishDialog();
                send.setTextColor(UiHelper.getColor(R.color.send));
                send.setClickable(true);
                // For these two error codes the screen stays open with Send enabled again. The
                // attached photo list is cleared so the next attempt's storePhoto does not get it
                // with old entries still in it.
                if (errCode == ErrorCodeConstants.ERR_PUBLISH || errCode == ErrorCodeConstants.ERR_ILLICIT_SENSITIVE_WORDS) {
                    if (sendContentBean.getIssueCommentPhoto() != null) {
                        sendContentBean.getIssueCommentPhoto().clear();
                    }
                } else {
                    // Any other error may still mean the post arrived, so the outcome is looked up
                    // by identification instead of being assumed to have failed.
                    getCommentResult();
                    Log.d("tsy", errCode + errInfo);
                }
            }
        });
    }

    private void getCommentResult() {
        queryUserOpService.getQueryUserOp(sendContentBean.getIdentification(), 1, new ResponseHandler() {

            @Override
            public void onSuccess(MsgRequest reqMsg, MsgResponse respMsg) {

                dismissPublishDialog();
                QueryUserOpResp resp = (QueryUserOpResp) respMsg;
                int result = resp.getState().getValue();
                // State 1 is treated like a successful post: text is cleared, with the same
                // MainActivity jump when startBy is 1. Any other state, or a failed query, saves
                // the comment locally and closes.
                if (result == 1) {
                    edit_reply.setText("");
                    if (startBy == 1) {
                        Intent mMainIntent = new Intent(mContext, MainActivity.class);
                        mMainIntent.putExtra("start_for", 10001);
                        startActivity(mMainIntent);
                    }
                    finish();
                } else {
                    storedInDatabase();
                    finish();
                }

            }

            @Override
            public void onFail(int errCode, String errInfo) {
                dismissPublishDialog();
                storedInDatabase();
                finish();
            }
        });
    }

    /**
     * Sets Content.HAVECOMMENT and writes the photo beans and this single comment to their DAOs,
     * both with the flag false. The photo list is saved as it is, so local paths with state 0 go
     * in unchanged.
     */
    private void storedInDatabase() {
        Content.HAVECOMMENT = true;
        storePhotoDao.saveStorePhotoList(issueCommentPhotoBeans, false);
        ArrayList<SendContentBean> mSendContentBeans = new ArrayList<>();
        mSendContentBeans.add(sendContentBean);
        filmScoreDao.saveCommentContentList(mSendContentBeans, false);
    }

    /**
     * Maps the 1..10 score to one of seven fixed labels in bands: up to 2, 3 to 4, 5 to 6, then 7,
     * 8, 9 and 10 each on their own. A value above 10 leaves the label unchanged.
     */
    private void setFilmDescription(int score) {
        if (score <= 2) {
            filmDescription.setText("\u592a\u5dee\u4e86");
        } else if (score <= 4) {
            filmDescription.setText("\u5f88\u4e00\u822c");
        } else if (score <= 6) {
            filmDescription.setText("\u666e\u666e\u901a\u901a");
        } else if (score == 7) {
            filmDescription.setText("\u8fd8\u53ef\u4ee5");
        } else if (score == 8) {
            filmDescription.setText("\u503c\u5f97\u4e00\u770b");
        } else if (score == 9) {
            filmDescription.setText("\u975e\u5e38\u597d\u770b");
        } else if (score == 10) {
            filmDescription.setText("\u6781\u529b\u63a8\u8350");
        }
    }

    /**
     * Updates score and its text while the finger drags across the bar. A progress of 0 is forced
     * to 1, so a drag can never leave the film unrated. Returning false lets the RatingBar still
     * handle the move.
     */
    private class RatingBarOnTouchListenerImpl implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    filmScore.setVisibility(View.VISIBLE);
                    if (ratingBar.getProgress() == 0) {
                        ratingBar.setProgress(1);
                        score = 1;
                        filmScore.setText(score + ".0 ");
                    } else {
                        score = ratingBar.getProgress();
                        filmScore.setText(score + ".0 ");
                    }
                    setFilmDescription(score);
                    break;
            }
            return false;
        }

    }

    /**
     * Runs on every rating change, including changes made by setProgress. The same clamp makes the
     * lowest score 1. For example, progress 7 shows "7.0 " and the label for 7.
     */
    private class RatingBarChangeListenerImpl implements RatingBar.OnRatingBarChangeListener {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            filmScore.setVisibility(View.VISIBLE);
            score = (int) ratingBar.getProgress();
            if (ratingBar.getProgress() == 0) {
                // Setting the progress here starts this listener again with progress 1. That call
                // does not reach this branch, so it does not loop.
                ratingBar.setProgress(1);
                score = 1;
                filmScore.setText(score + ".0 ");
            } else {
                filmScore.setText(score + ".0 ");
            }
            setFilmDescription(score);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // A result other than RESULT_OK keeps the current list. Either way the counter and the
            // adapter are rebuilt from whichever list is current, so both always match.
            case COMMENT_CONTENT:

                if (resultCode == RESULT_OK) {
                    mMoviePhotoBeanList = (ArrayList<PublishMoviePhotoBean>) data
                            .getSerializableExtra("mMoviePhotoBeanList");
                }
                Content.SELECT_NUMBER = mMoviePhotoBeanList.size();
                adapter = new GridAdapter(FilmScoreActivity.this, mMoviePhotoBeanList);
                adapter.setList(mMoviePhotoBeanList);
                noScrollgridview.setAdapter(adapter);
                break;
            case 5:
                // Only an OK result brings a track. Its id becomes musicId for publishComment, and
                // the full bean is kept for the broadcast. The music card is shown with name,
                // cover and comment count.
                if (resultCode == RESULT_OK) {
                    musicData = (MusicInfoBean) data.getSerializableExtra("mMusicInfoBean");
                    musicId = musicData.getmMusicid();
                    String musicname = musicData.getmMusicName();
                    String musciImgUrl = musicData.getmImgurl();
                    int commentCount = musicData.getCommentCount();
                    musicCommentCount.setText(commentCount + " ");
                    musicItem = (LinearLayout) findViewById(R.id.ll_music);
                    musicItem.setVisibility(View.VISIBLE);
                    musicName.setText(musicname);
                    ImageLoaderUtils.loadImage(musciImgUrl, musicCover);
                }
                break;
        }

    }

    /**
     * Shows the photos followed by one add tile, up to a maximum of 9 photos. It shares its list
     * object with the activity, so removing an item here changes mMoviePhotoBeanList directly.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        /**
         * The initial empty list is always replaced, by the constructor and then by setList.
         */
        private ArrayList<PublishMoviePhotoBean> list = new ArrayList<PublishMoviePhotoBean>();

        private int selectedPosition = -1;
        private boolean shape;

        public GridAdapter(Context context, ArrayList<PublishMoviePhotoBean> list) {
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void setList(ArrayList<PublishMoviePhotoBean> list) {

            this.list = list;

        }

        public int getCount() {
            // With fewer than 9 photos, one extra cell is added for the add tile. For example, 4
            // photos give 5 cells. With exactly 9 photos there are 9 cells and no add tile.
            return (list.size() == 9) ? 9 : (list.size() + 1);
        }

        /**
         * Item lookups and ids are not used. Clicks go by position through the activity's item
         * click listener.
         */
        public Object getItem(int arg0) {
            return null;
        }

        public long getItemId(int arg0) {
            return 0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView imageUpPhotoClose;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Standard view recycling: the holder is created once per inflated cell and reused
            // through the view tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_filme_score_publish, parent, false);
                holder = new ViewHolder();
                holder.imageUpPhotoClose = (ImageView) convertView.findViewById(R.id.image_upphote_close);
                holder.image = (ImageView) convertView.findViewById(R.id.image_view);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The cell at index list.size() is the add tile. Its close icon is always hidden, so
            // it cannot be deleted.
            if (position == list.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.add_button_edit_normal));
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                    holder.imageUpPhotoClose.setVisibility(View.GONE);
                }
                holder.imageUpPhotoClose.setVisibility(View.GONE);
            } else {
                moviePhotoBean = list.get(position);
                holder.image.setVisibility(View.VISIBLE);
                holder.imageUpPhotoClose.setVisibility(View.VISIBLE);
                if (moviePhotoBean.getImagePath() == null) {
                    ImageLoaderUtils.loadImage(moviePhotoBean.getPhotoSmallUrl(), holder.image);
                } else {
                    ImageLoaderUtils.loadImage("file://" + moviePhotoBean.getImagePath(), holder.image);
                }
            }
            // A new listener is set on each bind so it captures the current position. Deleting
            // removes that index from the shared list, lowers Content.SELECT_NUMBER by one and
            // redraws the grid.
            holder.imageUpPhotoClose.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    MtaHelper.traceEvent("publish_delete_photo");
                    list.remove(position);
                    Content.SELECT_NUMBER--;
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                }
            });

            return convertView;
        }

    }

    /**
     * Connects the emoticon keyboard bar to the comment field. It fills the bar's apps grid from
     * two parallel string arrays and routes toolbar and keyboard-state events back to this screen.
     */
    public void initInputView() {
        kv_bar = (EmoticonsKeyBoardBar) findViewById(R.id.kv_bar);
        kv_bar.setEtchat(edit_reply);
        kv_bar.setBuilder(EmoticonsUtils.getBuilder(this));
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_toolbtn_right_simple, null);
        View view_apps = inflater.inflate(R.layout.view_apps, null);
        GridView gvApps = (GridView) view_apps.findViewById(R.id.gv_apps);
        kv_bar.add(view_apps);
        ArrayList<AppBean> apps = new ArrayList<AppBean>();
        String[] app_func = getResources().getStringArray(R.array.apps_func);
        String[] app_func_icon = getResources().getStringArray(R.array.apps_func_icon);
        // The arrays are matched by index, so apps_func_icon needs at least as many entries as
        // apps_func.
        for (int i = 0; i < app_func.length; i++) {
            AppBean app_bean = new AppBean();
            app_bean.setId(i);
            app_bean.setIcon(app_func_icon[i]);
            app_bean.setFuncName(app_func[i]);
            apps.add(app_bean);
        }
        AppsAdapter apps_adapter = new AppsAdapter(this, apps);
        gvApps.setAdapter(apps_adapter);
        kv_bar.getEmoticonsToolBarView().addOnToolBarItemClickListener(new EmoticonsToolBarView.OnToolBarItemClickListener() {
            @Override
            public void onToolBarItemClick(int cbCheckId) {
                // Toolbar item ids 3, 4 and 5 each open the panel with the same id. Any other id
                // is ignored.
                if (cbCheckId == 3) {
                    kv_bar.show(3);
                } else if (cbCheckId == 4) {
                    kv_bar.show(4);
                } else if (cbCheckId == 5) {
                    kv_bar.show(5);
                }
            }
        });
        // emoticon page listener
        kv_bar.getEmoticonsPageView().addIViewListener(new IView() {
            @Override
            public void onItemClick(EmoticonBean bean) {

                if (bean.getEventType() == 2L) {
                    ImMsgBean le = new ImMsgBean();
                    le.setContent(bean.getIconUri());
                    le.setMsgType(12);
                }
            }

            @Override
            public void onItemDisplay(EmoticonBean bean) {

            }

            @Override
            public void onPageChangeTo(int position) {

            }
        });
        kv_bar.setOnKeyBoardBarViewListener(new EmoticonsKeyBoardBar.KeyBoardBarViewListener() {
            @Override
            public void OnKeyBoardStateChange(int state, int height) {
                // State 102 with a non-zero height shows the editor overlay and makes the field
                // multi-line. The same state with height 0 either clears the bar's one-time
                // isFuncInput flag or hides the face panel.
                if (state == 102 && height != 0) {
                    vIsEditor.setVisibility(View.VISIBLE);
                    edit_reply.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
                if (state == 102 && height == 0) {
                    if (kv_bar.isFuncInput) {
                        kv_bar.isFuncInput = false;
                    } else {
                        kv_bar.hideFaceView();
                    }
                }
            }

            @Override
            public void OnSendBtnClick(String msg) {
            }

            @Override
            public void OnVideoBtnClick() {
            }

            @Override
            public void OnMultimediaBtnClick() {
            }
        });
    }

    /**
     * Creates a new dialog on each call and keeps only the latest one, which dismissPublishDialog
     * closes.
     */
    public void showPublishDialog() {
        LoadingDialog.Builder builder = new LoadingDialog.Builder(FilmScoreActivity.this, getResources().getString(
                R.string.send_comment));
        loadingDialog = builder.create();
        loadingDialog.show();
    }

    /**
     * Safe to call from any callback: it does nothing if no dialog was shown or it is already
     * closed.
     */
    public void dismissPublishDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Asks before throwing away typed text. The dialog cannot be cancelled, and only the positive
     * button resets the shared counters, clears the photos and finishes.
     */
    private void showCancelDialog() {
        AlertDialog alertDialog = new AlertDialog(this);
        alertDialog.builder();
        alertDialog.setMsg(getResources().getString(R.string.cancle_comment));
        alertDialog.setCancelable(false);
        alertDialog.setNegativeButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        alertDialog.setPositiveButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content.CHECK_NUMBER = 0;
                Content.SELECT_NUMBER = 0;
                mMoviePhotoBeanList.clear();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Resets the static Content counters however the screen closes, including the back key and the
     * success paths, which do not reset them themselves.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Content.CHECK_NUMBER = 0;
        Content.SELECT_NUMBER = 0;
        mMoviePhotoBeanList.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not auto-repeats. It is always consumed here, so
        // the default back handling never runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            int length = edit_reply.getText().toString().trim().length();
            if (length > 0) {
                showCancelDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the saved draft for this film each time the screen returns, including after the
        // photo picker or music list. That draft was written by onPause just before they opened.
        edit_reply.setText(EditTextDataUtils.getFilmScoreEditTextData(FilmScoreActivity.this, film_id));
        edit_reply.setSelection(EditTextDataUtils.getFilmScoreEditTextData(FilmScoreActivity.this, film_id).length());
        edit_reply.requestFocus();
        StatService.trackBeginPage(getApplicationContext(), "PublishComment");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current text, even when empty, as this film's draft, for onResume to restore.
        EditTextDataUtils.setFilmScoreEditTextData(FilmScoreActivity.this, film_id, edit_reply.getText().toString());
        StatService.trackEndPage(getApplicationContext(), "PublishComment");
    }

}
