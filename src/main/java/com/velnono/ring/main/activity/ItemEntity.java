/*
 * Holds one ring post for the list: the author's avatar and name, the text, image URLs, time,
 * counts, and the current user's like and comment state. The two state strings, isSupport and
 * selfReply, are kept in step with the liked and commented booleans. The constructor and the
 * string setters derive the booleans, and the boolean setters write the strings back.
 */
package com.velnono.ring.main.activity;

import java.util.ArrayList;

public class ItemEntity {

	private String bbsId;
	/** 头像地址 */
	private String avatar;
	/** 昵称 */
	private String title;
	/** 内容 */
	private String content;
	/** 图片列表 */
	private ArrayList<String> imageUrls;
	/** 是否已点赞 */
	private boolean liked = false;
	/** 是否已评论 */
	private boolean commented = false;

	/** 点赞数 */
	private String support;
	/** 评论数 */
	private String replyno;
	private String selfReply;
	private String isSupport;//是否点赞
	private String time;
	private String mark;

	public ItemEntity(String avatar, String title, String content,
			String bbsId, String support, String isSupport, String replyno,
			String selfReply, ArrayList<String> imageUrls, String time,
			String mark) {
		super();
		this.avatar = avatar;
		this.time = time;
		this.title = title;
		this.content = content;
		this.imageUrls = imageUrls;
		this.bbsId = bbsId;
		this.support = support;
		// Going through the setters instead of assigning the fields is what derives liked and
		// commented from the server strings.
		setIsSupport(isSupport);
		setSelfReply(selfReply);
		this.replyno = replyno;
		this.mark = mark;
	}

	public String getSelfReply() {
		return selfReply;
	}

	public void setSelfReply(String selfReply) {
		this.selfReply = selfReply;
		try {
			// Both a null reference and the literal text "null" count as no reply.
			if(selfReply==null||"null".equals(selfReply)){
				commented = false;
				return;
			}
			// Any positive count marks the post as commented, e.g. "3" gives true and "0" gives
			// false.
			if (Integer.parseInt(selfReply) > 0) {
				commented = true;
			} else {
				commented = false;
			}
		} catch (NumberFormatException e) {
			// On text that is not an integer, the string is still stored but commented keeps its
			// earlier value.
			e.printStackTrace();
		}

	}

	public String getIsSupport() {
		return isSupport;
	}

	public void setIsSupport(String isSupport) {
		this.isSupport = isSupport;
		// Only the exact text "1" means liked; "-1", "0" or null all give false.
		if (isSupport != null && "1".equals(isSupport)) {
			liked = true;
		} else {
			liked = false;
		}
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
		if (liked) {
			isSupport = "1";
		} else {
			// "-1" is written for not liked, which setIsSupport maps back to false.
			isSupport = "-1";
		}
	}

	public boolean isCommented() {
		return commented;
	}

	public void setCommented(boolean commented) {
		this.commented = commented;

		if (commented) {
			selfReply = "1";
		} else {
			selfReply = "0";
		}
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getBbsId() {
		return bbsId;
	}

	public void setBbsId(String bbsId) {
		this.bbsId = bbsId;
	}

	public String getSupport() {
		return support;
	}

	public void setSupport(String support) {
		this.support = support;
	}

	public String getReplyno() {
		return replyno;
	}

	public void setReplyno(String replyno) {
		this.replyno = replyno;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	@Override
	public String toString() {
		return "ItemEntity [avatar=" + avatar + ", title=" + title
				+ ", content=" + content + ", imageUrls=" + imageUrls + "]";
	}

}
