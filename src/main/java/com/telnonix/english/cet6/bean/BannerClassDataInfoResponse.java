/*
 * Holds one record of display and purchase details as plain strings, each starting as an empty
 * string so getters return "" rather than null until a setter runs. Prices, discounts, flags,
 * counts and times are all kept as text, so callers parse or compare them themselves. The fields
 * are package-private, so classes in the same package can read or write them without the
 * accessors.
 */
package com.telnonix.english.cet6.bean;

public class BannerClassDataInfoResponse {
	
	/**
	 * Every field below starts as "", but each setter accepts null and stores it, after which the
	 * matching getter returns null.
	 */
	String id = "";				
	String title = "";				 
	String teachers = "";			 
	String jiancheng = "";			
	String sales_limit= "";
	String buy_notice= "";				
	String img_url_lg = "";		
	String banner_desc_style = "";		
	String thumb_img = "";		
	String class_room = "";		
	String des = "";				
	/**
	 * price, discount, newprice and org_price are independent strings; nothing here derives one
	 * from another, so keeping them consistent is up to whoever sets them.
	 */
	String price = "";			
	String discount = "";		
	String discountinfo = "";	
	String newprice = "";		
	String org_price = "";		
	String object = "";			 
	/**
	 * payurl, imgurl and desurl are stored exactly as given, with no format check.
	 */
	String payurl = "";			
	String banner = "";			 
	/**
	 * The accessors follow this spelling, so callers use getFristbanner and setFristbanner.
	 */
	String fristbanner = "";		 
	String number = "";			
	String imgurl = "";			 
	String desurl = "";			 
	/**
	 * Counts such as sales, like and comment are strings; an unset count is "" rather than zero,
	 * so passing it to Integer.parseInt throws NumberFormatException unless the caller checks for
	 * empty first.
	 */
	String sales = "";			 
	String like = "";			
	String comment = "";			
	/**
	 * The is_ fields below hold flags as text rather than booleans, so a caller testing one must
	 * compare against the exact string that was set; an unset flag reads as "".
	 */
	String is_buy = "";			
	String is_web_play = "";  
	String is_download = ""; 
	String is_free_vip = ""; 
	/**
	 * free_vip_month is text as well; a caller needing a number must parse it and handle the empty
	 * default.
	 */
	String free_vip_month = "";
	String type = "";             
	String class_type = "";    
	/**
	 * order is a string, so sorting by it compares text: "10" sorts before "9" unless the caller
	 * parses it to a number first.
	 */
	String order = "";            
	String is_valid = "";
	String is_outdated = "";
	/**
	 * start_time and end_time are opaque strings; nothing here parses them or checks that one
	 * comes before the other.
	 */
	String start_time = "";
	String end_time = "";
	
	
	/**
	 * Each accessor below reads or replaces exactly one field, with no validation, conversion or
	 * copying.
	 */
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTeachers() {
		return teachers;
	}
	public void setTeachers(String teachers) {
		this.teachers = teachers;
	}
	
	public String getJiancheng() {
		return jiancheng;
	}
	public void setJiancheng(String jiancheng) {
		this.jiancheng = jiancheng;
	}
	public String getSales_limit() {
		return sales_limit;
	}
	public void setSales_limit(String sales_limit) {
		this.sales_limit = sales_limit;
	}
	public String getBuy_notice() {
		return buy_notice;
	}
	public void setBuy_notice(String buy_notice) {
		this.buy_notice = buy_notice;
	}
	public String getImg_url_lg() {
		return img_url_lg;
	}
	public void setImg_url_lg(String img_url_lg) {
		this.img_url_lg = img_url_lg;
	}
	public String getBanner_desc_style() {
		return banner_desc_style;
	}
	public void setBanner_desc_style(String banner_desc_style) {
		this.banner_desc_style = banner_desc_style;
	}
	public String getThumb_img() {
		return thumb_img;
	}
	public void setThumb_img(String thumb_img) {
		this.thumb_img = thumb_img;
	}
	public String getClass_room() {
		return class_room;
	}
	public void setClass_room(String class_room) {
		this.class_room = class_room;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}
	public String getDiscountinfo() {
		return discountinfo;
	}
	public void setDiscountinfo(String discountinfo) {
		this.discountinfo = discountinfo;
	}
	public String getNewprice() {
		return newprice;
	}
	public void setNewprice(String newprice) {
		this.newprice = newprice;
	}
	public String getOrg_price() {
		return org_price;
	}
	public void setOrg_price(String org_price) {
		this.org_price = org_price;
	}
	public String getObject() {
		return object;
	}
	public void setObject(String object) {
		this.object = object;
	}
	public String getPayurl() {
		return payurl;
	}
	public void setPayurl(String payurl) {
		this.payurl = payurl;
	}
	public String getBanner() {
		return banner;
	}
	public void setBanner(String banner) {
		this.banner = banner;
	}
	public String getFristbanner() {
		return fristbanner;
	}
	public void setFristbanner(String fristbanner) {
		this.fristbanner = fristbanner;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getDesurl() {
		return desurl;
	}
	public void setDesurl(String desurl) {
		this.desurl = desurl;
	}
	public String getSales() {
		return sales;
	}
	public void setSales(String sales) {
		this.sales = sales;
	}
	public String getLike() {
		return like;
	}
	public void setLike(String like) {
		this.like = like;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getIs_buy() {
		return is_buy;
	}
	public void setIs_buy(String is_buy) {
		this.is_buy = is_buy;
	}
	public String getIs_web_play() {
		return is_web_play;
	}
	public void setIs_web_play(String is_web_play) {
		this.is_web_play = is_web_play;
	}
	public String getIs_download() {
		return is_download;
	}
	public void setIs_download(String is_download) {
		this.is_download = is_download;
	}
	public String getIs_free_vip() {
		return is_free_vip;
	}
	public void setIs_free_vip(String is_free_vip) {
		this.is_free_vip = is_free_vip;
	}
	public String getFree_vip_month() {
		return free_vip_month;
	}
	public void setFree_vip_month(String free_vip_month) {
		this.free_vip_month = free_vip_month;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getClass_type() {
		return class_type;
	}
	public void setClass_type(String class_type) {
		this.class_type = class_type;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
	public String getIs_valid() {
		return is_valid;
	}
	public void setIs_valid(String is_valid) {
		this.is_valid = is_valid;
	}
	public String getIs_outdated() {
		return is_outdated;
	}
	public void setIs_outdated(String is_outdated) {
		this.is_outdated = is_outdated;
	}
	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	
	
}
