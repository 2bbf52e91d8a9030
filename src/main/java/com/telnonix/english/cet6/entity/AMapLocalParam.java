/*
 * Holds the latest location fix as process-wide static fields, so any code can write or read them
 * without an instance. ToString flattens all fourteen values into one line, separated by "  ,".
 */
package com.telnonix.english.cet6.entity;

public class AMapLocalParam {
		//GPS经度
		public static float mLocationlng=0;
		//GPS纬度
		public static float mLocationLat=0;
		
		public static String mLocationAccurancy="";
		
		public static String mLocationMethod="";
		
		public static String mLocationTime="";
		
		public static String mLocationDes="";
		
		public static String mLocationCountry="";
		
		public static String mLocationProvince="";
		
		public static String mLocationCity="";
		
		public static String mLocationCounty="";
		
		public static String mLocationRoad="";
		
		public static String mLocationPOI="";
		
		public static String mLocationCityCode="";
		
		public static String mLocationAreaCode="";
		
		/**
		 * ToString is static and capitalised, so it does not override Object.toString. Unset text
		 * fields print as empty and the coordinates as 0.0, so the output starts "mLocationlng:0.0
		 * ,mLocationLat:0.0  ,mLocationAccurancy:  ,".
		 */
		public static String ToString(){
			return "mLocationlng:"+mLocationlng+"  ,mLocationLat:"+mLocationLat
					+"  ,mLocationAccurancy:"+mLocationAccurancy
					+"  ,mLocationMethod:"+mLocationMethod
					+"  ,mLocationTime:"+mLocationTime
					+"  ,mLocationDes:"+mLocationDes
					+"  ,mLocationCountry:"+mLocationCountry
					+"  ,mLocationProvince:"+mLocationProvince
					+"  ,mLocationCity:"+mLocationCity
					+"  ,mLocationCounty:"+mLocationCounty
					+"  ,mLocationRoad:"+mLocationRoad
					+"  ,mLocationPOI:"+mLocationPOI
					+"  ,mLocationCityCode:"+mLocationCityCode
					+"  ,mLocationAreaCode:"+mLocationAreaCode;
			
		}
}
