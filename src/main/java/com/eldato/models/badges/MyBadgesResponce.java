/*
 * Models a paged badge listing that arrives as JSON and is mapped field by field onto Java through
 * Gson's @SerializedName keys. The outer object holds summary labels, colours, counts, an
 * empty-state icon and text, a status flag and a nested Response. Response carries paging numbers
 * and a list of Datum entries, one per badge record. Callers read top-down: getResponse(), then
 * getData(), then each Datum's getters. Most getters pass the stored value through a PojoUtils
 * helper, while setters store their argument unchanged, so a getter returns whatever that helper
 * makes of the stored value.
 */
package com.eldato.models.badges;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.eldato.models.PojoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyBadgesResponce{

	@SerializedName("all_brand")
	@Expose
	private String all_brand;
	@SerializedName("user_brand")
	@Expose
	private String user_brand;
	@SerializedName("user_lob")
	@Expose
	private String user_lob;
	@SerializedName("brand_color")
	@Expose
	private String brand_color;
	@SerializedName("all_color")
	@Expose
	private String all_color;
	@SerializedName("lob_color")
	@Expose
	private String lob_color;
	/**
	 * The three counts are primitive int, so they hold Java's default of 0 until JSON or a setter
	 * fills them, and they can never be null.
	 */
	@SerializedName("all_brand_count")
	@Expose
	private int all_brand_count;
	@SerializedName("user_brand_count")
	@Expose
	private int user_brand_count;
	@SerializedName("user_lob_count")
	@Expose
	private int user_lob_count;
	@SerializedName("empty_state_icon")
	@Expose
	private String empty_state_icon;
	@SerializedName("empty_state_text")
	@Expose
	private String empty_state_text;
	@SerializedName("status")
	@Expose
	private Boolean status;
	@SerializedName("response")
	@Expose
	private Response response;

	/**
	 * Label getters hand the stored string to PojoUtils.checkResult, so callers always get that
	 * helper's result rather than the field itself.
	 */
	public String getAll_brand() {
		return PojoUtils.checkResult(all_brand);
	}

	public void setAll_brand(String all_brand) {
		this.all_brand = all_brand;
	}

	public String getUser_brand() {
		return PojoUtils.checkResult(user_brand);
	}

	public void setUser_brand(String user_brand) {
		this.user_brand = user_brand;
	}

	public String getUser_lob() {
		return PojoUtils.checkResult(user_lob);
	}

	public void setUser_lob(String user_lob) {
		this.user_lob = user_lob;
	}

	/**
	 * Colour fields go through checkResultAsColor, a separate helper from the plain-string one. A
	 * new colour key should follow this path too, so it is treated like its siblings.
	 */
	public String getBrand_color() {
		return PojoUtils.checkResultAsColor(brand_color);
	}

	public void setBrand_color(String brand_color) {
		this.brand_color = brand_color;
	}

	public String getAll_color() {
		return PojoUtils.checkResultAsColor(all_color);
	}

	public void setAll_color(String all_color) {
		this.all_color = all_color;
	}

	public String getLob_color() {
		return PojoUtils.checkResultAsColor(lob_color);
	}

	public void setLob_color(String lob_color) {
		this.lob_color = lob_color;
	}

	/**
	 * Although the field is a primitive int, the value still passes through checkResultAsInt
	 * before it is returned.
	 */
	public int getAll_brand_count() {
		return PojoUtils.checkResultAsInt(all_brand_count);
	}

	public void setAll_brand_count(int all_brand_count) {
		this.all_brand_count = all_brand_count;
	}

	public int getUser_brand_count() {
		return PojoUtils.checkResultAsInt(user_brand_count);
	}

	public void setUser_brand_count(int user_brand_count) {
		this.user_brand_count = user_brand_count;
	}

	public int getUser_lob_count() {
		return PojoUtils.checkResultAsInt(user_lob_count);
	}

	public void setUser_lob_count(int user_lob_count) {
		this.user_lob_count = user_lob_count;
	}

	public String getEmpty_state_icon() {
		return PojoUtils.checkResult(empty_state_icon);
	}

	public void setEmpty_state_icon(String empty_state_icon) {
		this.empty_state_icon = empty_state_icon;
	}

	public String getEmpty_state_text() {
		return PojoUtils.checkResult(empty_state_text);
	}

	public void setEmpty_state_text(String empty_state_text) {
		this.empty_state_text = empty_state_text;
	}

	/**
	 * This getter, unlike its neighbours, applies no helper and returns the boxed field as is. It
	 * is null when the "status" key is missing, so compare with Boolean.TRUE.equals(...) rather
	 * than unboxing it.
	 */
	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	/**
	 * When no "response" key was parsed, each call builds a new empty Response tied to this object
	 * and does not store it. Changes made to that fallback are lost, and two calls return
	 * different instances; call setResponse to keep one.
	 */
	public Response getResponse() {
		return response == null ? new Response() : response;
	}

	public void setResponse(Response response) {
		this.response = response;
	}

	/**
	 * Holds one badge record inside Response.data, as a non-static inner class, so each instance
	 * belongs to an enclosing MyBadgesResponce. Its getters follow the outer rule: text goes
	 * through checkResult and numbers through checkResultAsInt.
	 */
	public class Datum {

		@SerializedName("id")
		@Expose
		private Integer id;
		@SerializedName("badge_type_id")
		@Expose
		private Integer badgeTypeId;
		@SerializedName("sender_employee_id")
		@Expose
		private Integer senderEmployeeId;
		@SerializedName("receiver_employee_id")
		@Expose
		private Integer receiverEmployeeId;
		@SerializedName("receiver_id")
		@Expose
		private String receiverId;
		@SerializedName("message")
		@Expose
		private String message;
		@SerializedName("sent_date")
		@Expose
		private String sentDate;
		@SerializedName("sent_time")
		@Expose
		private String sentTime;
		@SerializedName("active_flag")
		@Expose
		private Integer activeFlag;
		@SerializedName("created_at")
		@Expose
		private String createdAt;
		@SerializedName("updated_at")
		@Expose
		private String updatedAt;
		@SerializedName("badge_image")
		@Expose
		private String badgeImage;
		@SerializedName("badge_background_image")
		@Expose
		private String badgeBackgroundImage;
		@SerializedName("badge_color_code")
		@Expose
		private String badgeColorCode;
		@SerializedName("sender_name")
		@Expose
		private String senderName;
		@SerializedName("sender_id")
		@Expose
		private String senderId;
		@SerializedName("receiver_name")
		@Expose
		private String receiverName;
		@SerializedName("sender_profile")
		@Expose
		private String senderProfile;
		@SerializedName("receive_profile")
		@Expose
		private String receiveProfile;
		/**
		 * This key is not "sent_time", which fills sentTime. The two fields are therefore filled
		 * independently, and getSEntTime never returns the sent_time value.
		 */
		@SerializedName("s\n ent_time")
		@Expose
		private String sEntTime;

		@SerializedName("badge_type")
		@Expose
		private String badgeType;

		/**
		 * claps_total and comments_total are primitive ints, so they read as 0 until a value is
		 * supplied.
		 */
		@SerializedName("claps_total")
		@Expose
		private int claps_total;
		/**
		 * The JSON key clap_flag lands in the field named selected. Code handling that key should
		 * use getSelected and setSelected.
		 */
		@SerializedName("clap_flag")
		@Expose
		private int selected;

		/**
		 * sender_brand and sender_designation fill the fields brand and designation. The
		 * receiver's counterparts keep their own snake_case names further down.
		 */
		@SerializedName("sender_brand")
		@Expose
		private String brand;

		@SerializedName("sender_designation")
		@Expose
		private String designation;

		@SerializedName("comments_total")
		@Expose
		private int comments_total;

		@SerializedName("show_date")
		@Expose
		private String show_date;

		@SerializedName("receiver_brand")
		@Expose
		private String receiver_brand;

		@SerializedName("receiver_designation")
		@Expose
		private String receiver_designation;

		/**
		 * The receiver brand and designation getters use the same checkResult filtering as the
		 * sender ones, so both sides of a badge are read the same way.
		 */
		public String getReceiver_brand() {
			return PojoUtils.checkResult(receiver_brand);
		}

		public void setReceiver_brand(String receiver_brand) {
			this.receiver_brand = receiver_brand;
		}

		public String getReceiver_designation() {
			return PojoUtils.checkResult(receiver_designation);
		}

		public void setReceiver_designation(String receiver_designation) {
			this.receiver_designation = receiver_designation;
		}

		public int getSelected() {
			return PojoUtils.checkResultAsInt(selected);
		}

		public void setSelected(int selected) {
			this.selected = selected;
		}

		public String getDesignation() {
			return PojoUtils.checkResult(designation);
		}

		public void setDesignation(String designation) {
			this.designation = designation;
		}

		public String getBrand() {
			return PojoUtils.checkResult(brand);
		}

		public void setBrand(String brand) {
			this.brand = brand;
		}

		public String getShow_date() {
			return PojoUtils.checkResult(show_date);
		}

		public void setShow_date(String show_date) {
			this.show_date = show_date;
		}

		public int getComments_total() {
			return PojoUtils.checkResultAsInt(comments_total);
		}

		public void setComments_total(int comments_total) {
			this.comments_total = comments_total;
		}

		public int getClaps_total() {
			return PojoUtils.checkResultAsInt(claps_total);
		}

		public void setClaps_total(int claps_total) {
			this.claps_total = claps_total;
		}

		public String getBadgeType() {
			return PojoUtils.checkResult(badgeType);
		}

		public void setBadgeType(String badgeType) {
			this.badgeType = badgeType;
		}

		public String getSenderName() {
			return PojoUtils.checkResult(senderName);
		}

		public void setSenderName(String senderName) {
			this.senderName = senderName;
		}

		public String getSenderId() {
			return PojoUtils.checkResult(senderId);
		}

		public void setSenderId(String senderId) {
			this.senderId = senderId;
		}

		public String getReceiverName() {
			return PojoUtils.checkResult(receiverName);
		}

		public void setReceiverName(String receiverName) {
			this.receiverName = receiverName;
		}

		public String getReceiverId() {
			return PojoUtils.checkResult(receiverId);
		}

		public void setReceiverId(String receiverId) {
			this.receiverId = receiverId;
		}

		/**
		 * Boxed Integer fields are read through checkResultAsInt, while each setter stores
		 * whatever Integer it is given, null included.
		 */
		public Integer getId() {
			return PojoUtils.checkResultAsInt(id);
		}

		public void setId(Integer id) {
			this.id = id;
		}

		public Integer getBadgeTypeId() {
			return PojoUtils.checkResultAsInt(badgeTypeId);
		}

		public void setBadgeTypeId(Integer badgeTypeId) {
			this.badgeTypeId = badgeTypeId;
		}

		public Integer getSenderEmployeeId() {
			return PojoUtils.checkResultAsInt(senderEmployeeId);
		}

		public void setSenderEmployeeId(Integer senderEmployeeId) {
			this.senderEmployeeId = senderEmployeeId;
		}

		public Integer getReceiverEmployeeId() {
			return PojoUtils.checkResultAsInt(receiverEmployeeId);
		}

		public void setReceiverEmployeeId(Integer receiverEmployeeId) {
			this.receiverEmployeeId = receiverEmployeeId;
		}

		public String getMessage() {
			return PojoUtils.checkResult(message);
		}

		public void setMessage(String message) {
			this.message = message;
		}

		public String getSentDate() {
			return PojoUtils.checkResult(sentDate);
		}

		public void setSentDate(String sentDate) {
			this.sentDate = sentDate;
		}

		public String getSentTime() {
			return PojoUtils.checkResult(sentTime);
		}

		public void setSentTime(String sentTime) {
			this.sentTime = sentTime;
		}

		public Integer getActiveFlag() {
			return PojoUtils.checkResultAsInt(activeFlag);
		}

		public void setActiveFlag(Integer activeFlag) {
			this.activeFlag = activeFlag;
		}

		public String getCreatedAt() {
			return PojoUtils.checkResult(createdAt);
		}

		public void setCreatedAt(String createdAt) {
			this.createdAt = createdAt;
		}

		public String getUpdatedAt() {
			return PojoUtils.checkResult(updatedAt);
		}

		public void setUpdatedAt(String updatedAt) {
			this.updatedAt = updatedAt;
		}

		public String getBadgeImage() {
			return PojoUtils.checkResult(badgeImage);
		}

		public void setBadgeImage(String badgeImage) {
			this.badgeImage = badgeImage;
		}

		public String getBadgeBackgroundImage() {
			return PojoUtils.checkResult(badgeBackgroundImage);
		}

		public void setBadgeBackgroundImage(String badgeBackgroundImage) {
			this.badgeBackgroundImage = badgeBackgroundImage;
		}

		public String getBadgeColorCode() {
			return PojoUtils.checkResult(badgeColorCode);
		}

		public void setBadgeColorCode(String badgeColorCode) {
			this.badgeColorCode = badgeColorCode;
		}

		public String getSenderProfile() {
			return PojoUtils.checkResult(senderProfile);
		}

		public void setSenderProfile(String senderProfile) {
			this.senderProfile = senderProfile;
		}

		public String getReceiveProfile() {
			return PojoUtils.checkResult(receiveProfile);
		}

		public void setReceiveProfile(String receiveProfile) {
			this.receiveProfile = receiveProfile;
		}

		public String getSEntTime() {
			return PojoUtils.checkResult(sEntTime);
		}

		public void setSEntTime(String sEntTime) {
			this.sEntTime = sEntTime;
		}

	}

	/**
	 * Wraps the badge list for paging, with page counters and neighbouring page links beside data.
	 * Like Datum, it is a non-static inner class bound to the enclosing response object.
	 */
	public class Response {

		@SerializedName("current_page")
		@Expose
		private Integer currentPage;
		/**
		 * Starts as null and stays null unless JSON or setData supplies a list.
		 */
		@SerializedName("data")
		@Expose
		private List<Datum> data = null;
		@SerializedName("from")
		@Expose
		private Integer from;
		@SerializedName("last_page")
		@Expose
		private Integer lastPage;
		@SerializedName("next_page_url")
		@Expose
		private String nextPageUrl;
		@SerializedName("path")
		@Expose
		private String path;
		@SerializedName("per_page")
		@Expose
		private Integer perPage;
		@SerializedName("prev_page_url")
		@Expose
		private String prevPageUrl;
		@SerializedName("to")
		@Expose
		private Integer to;
		@SerializedName("total")
		@Expose
		private Integer total;

		/**
		 * Page numbers are boxed, so a missing key leaves null in the field, and the getter's
		 * result depends on checkResultAsInt.
		 */
		public Integer getCurrentPage() {
			return PojoUtils.checkResultAsInt(currentPage);
		}

		public void setCurrentPage(Integer currentPage) {
			this.currentPage = currentPage;
		}

		/**
		 * A missing list yields a fresh empty ArrayList that is not stored, so items added to it
		 * are dropped. Loops over the result need no null check.
		 */
		public List<Datum> getData() {
			return data == null ? new ArrayList<>() : data;
		}

		public void setData(List<Datum> data) {
			this.data = data;
		}

		public Integer getFrom() {
			return PojoUtils.checkResultAsInt(from);
		}

		public void setFrom(Integer from) {
			this.from = from;
		}

		public Integer getLastPage() {
			return PojoUtils.checkResultAsInt(lastPage);
		}

		public void setLastPage(Integer lastPage) {
			this.lastPage = lastPage;
		}

		/**
		 * Page links pass through checkResult like the other text fields, so any test on them sees
		 * that helper's result, not the raw JSON value.
		 */
		public String getNextPageUrl() {
			return PojoUtils.checkResult(nextPageUrl);
		}

		public void setNextPageUrl(String nextPageUrl) {
			this.nextPageUrl = nextPageUrl;
		}

		public String getPath() {
			return PojoUtils.checkResult(path);
		}

		public void setPath(String path) {
			this.path = path;
		}

		public Integer getPerPage() {
			return PojoUtils.checkResultAsInt(perPage);
		}

		public void setPerPage(Integer perPage) {
			this.perPage = perPage;
		}

		public String getPrevPageUrl() {
			return PojoUtils.checkResult(prevPageUrl);
		}

		public void setPrevPageUrl(String prevPageUrl) {
			this.prevPageUrl = prevPageUrl;
		}

		public Integer getTo() {
			return PojoUtils.checkResultAsInt(to);
		}

		public void setTo(Integer to) {
			this.to = to;
		}

		/**
		 * total, like the other paging numbers, is read through checkResultAsInt, and its setter
		 * stores the raw Integer, including null.
		 */
		public Integer getTotal() {
			return PojoUtils.checkResultAsInt(total);
		}

		public void setTotal(Integer total) {
			this.total = total;
		}

	}

}
