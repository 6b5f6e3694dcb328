/*
 * Copies an Actor protocol message's type, head image URL and name into a serializable bean,
 * reading each wrapped field once through getValue(). Later setter calls change only the bean and
 * never reach the message.
 */
package com.tencent.wyp.bean.hitmovies;

import com.tencent.wyp.protocol.field.Actor;

import java.io.Serializable;

public class ActorBean implements Serializable {
    private int mType;
    private String mHeadimgUrl;
    private String mActorName;

    /**
     * Each wrapper getter on actor is dereferenced directly, so if any of them returned null this
     * constructor would throw NullPointerException.
     */
    public ActorBean(Actor actor) {
        this.mType = actor.getType().getValue();
        this.mHeadimgUrl = actor.getHeadimgUrl().getValue();
        this.mActorName = actor.getActorName().getValue();
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public String getHeadimgUrl() {
        return mHeadimgUrl;
    }

    public void setHeadimgUrl(String headimgUrl) {
        this.mHeadimgUrl = headimgUrl;
    }

    public String getActorName() {
        return mActorName;
    }

    public void setActorName(String actorName) {
        this.mActorName = actorName;
    }
}
