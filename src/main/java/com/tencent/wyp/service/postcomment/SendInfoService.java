/*
 * Turns one locally stored comment into a single IssueCommentReq and sends it. The comment's type
 * decides what is added beyond the common fields: type 3 adds photos, type 7 adds photos and
 * music, type 5 adds music only, and type 1 or any other value adds nothing.
 * BackgStorePhotoService calls it after it has uploaded the photos.
 */
package com.tencent.wyp.service.postcomment;

import com.tencent.wyp.bean.postcomment.IssueCommentPhotoBean;
import com.tencent.wyp.bean.postcomment.SendContentBean;
import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.field.IssueCommentPhoto;
import com.tencent.wyp.protocol.msg.IssueCommentReq;
import com.tencent.wyp.protocol.msg.IssueCommentResp;
import com.tencent.wyp.utils.base.StringHelper;

import java.util.ArrayList;

/**
 * @ClassName: SendInfoService
 * @Description: TODO(发送评论：包含照片、文字、评分)
 */
public class SendInfoService {

    public void postFilmComment(SendContentBean sendContentBean,
            ResponseHandler mHandler) {

        IssueCommentReq mIssueCommentReq = new IssueCommentReq();
        // The identification goes out as client data, and it is the same key
        // BackgStorePhotoService uses to delete the stored comment after a success.
        mIssueCommentReq.getClientData().setValue(
                sendContentBean.getIdentification());
        mIssueCommentReq.getFilmId().setValue(sendContentBean.getFilmId());
        mIssueCommentReq.getFilmName().setValue(sendContentBean.getName());

        // The text is cleaned the same way BackgStorePhotoService cleans the comment it
        // broadcasts, so both carry the same text.
        String content = StringHelper.removeEmptyLine(StringHelper
                .toSafeString(sendContentBean.getContent()));
        mIssueCommentReq.getContent().setValue(content);

        mIssueCommentReq.getScore().setValue(sendContentBean.getScore());
        mIssueCommentReq.getCommentType().setValue(sendContentBean.getType());
        
        // Type 1 sends only the common fields.
        if(sendContentBean.getType() == 1){
           
        }else if (sendContentBean.getType() == 3) {
            // Each photo is copied with its seqno, open flag and URL, in list order. The photo
            // list must not be null for types 3 and 7.
            ArrayList<IssueCommentPhotoBean> issueCommentPhotoBeans = sendContentBean
                    .getIssueCommentPhoto();
            for (int i = 0; i < issueCommentPhotoBeans.size(); i++) {
                IssueCommentPhoto issueCommentPhoto = new IssueCommentPhoto();
                issueCommentPhoto.getSeqno().setValue(
                        issueCommentPhotoBeans.get(i).getSeqno());
                issueCommentPhoto.getIsOpen().setValue(
                        issueCommentPhotoBeans.get(i).getIsOpen());
                issueCommentPhoto.getPhotoUrl().setValue(
                        issueCommentPhotoBeans.get(i).getPhotoUrl());

                mIssueCommentReq.getList().getValue().add(issueCommentPhoto);
            }

        } else if (sendContentBean.getType() == 7) {
            ArrayList<IssueCommentPhotoBean> issueCommentPhotoBeans = sendContentBean
                    .getIssueCommentPhoto();
            for (int i = 0; i < issueCommentPhotoBeans.size(); i++) {
                IssueCommentPhoto issueCommentPhoto = new IssueCommentPhoto();
                issueCommentPhoto.getSeqno().setValue(
                        issueCommentPhotoBeans.get(i).getSeqno());
                issueCommentPhoto.getIsOpen().setValue(
                        issueCommentPhotoBeans.get(i).getIsOpen());
                issueCommentPhoto.getPhotoUrl().setValue(
                        issueCommentPhotoBeans.get(i).getPhotoUrl());

                mIssueCommentReq.getList().getValue().add(issueCommentPhoto);
            }
            // Type 7 also carries the music id.
            mIssueCommentReq.getMusicId().setValue(sendContentBean.getMusic());
        } else if (sendContentBean.getType() == 5) {
            mIssueCommentReq.getMusicId().setValue(sendContentBean.getMusic());

        }

        // This call uses the sendRequest overload with two further int arguments, and both are 0.
        WnsHttpClient.sendRequest(mIssueCommentReq, IssueCommentResp.class, 0,
                0, mHandler);

    }

}
