/*
 * Posts a reply under a film comment. It copies the film, the comment, the reply being answered
 * and both users' names and ids into an AddReplyReq, then sends it.
 */
package com.tencent.wyp.service;

import com.tencent.wyp.net.ResponseHandler;
import com.tencent.wyp.net.WnsHttpClient;
import com.tencent.wyp.protocol.msg.AddReplyReq;
import com.tencent.wyp.protocol.msg.AddReplyResp;
import com.tencent.wyp.utils.base.StringHelper;

//push数据
public class PostReplyService {

	// 发表回复
	public void postReply(String film_id, String comment_id, String opreply_id,
			String comment_user, String comment_userid, String opreply_user,
			String opreply_userId, String coment, ResponseHandler hander) {
		AddReplyReq req = new AddReplyReq();
		req.getFilmId().setValue(film_id);
		req.getCommentId().setValue(comment_id);
		req.getOpreplyId().setValue(opreply_id);
		req.getCommentUser().setValue(comment_user);
		req.getCommentUserid().setValue(comment_userid);
		req.getOpreplyUser().setValue(opreply_user);
		req.getOpreplyUserid().setValue(opreply_userId);
		// The reply text goes through toSafeString first and then removeLineEnd before it is set.
		req.getContent().setValue(StringHelper.removeLineEnd(StringHelper.toSafeString(coment)));
	     // Uses the sendRequest overload that takes an extra int argument, passed as 0.
	     WnsHttpClient.sendRequest(req,AddReplyResp.class, 0, hander);

	}
}
