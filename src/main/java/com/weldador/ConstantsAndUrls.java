/*
 * Fixed constants: a contact endpoint URL, a LAT_ and LONG_ double pair for each of five named
 * sites, and one 360 view web URL per site. There is no state or logic here.
 */
package com.weldador;

public class ConstantsAndUrls {

	public static final String CONTACT_US = "https://api.vendor.example/projectapi/public/enquiry/customerenquiry";
	
	/**
	 * Each LAT_ value goes with the LONG_ value of the same site name, and the two are used as a
	 * pair.
	 */
	public static final double LAT_AURAM_PARK = 18.631972;
	
	public static final double LONG_AURAM_PARK = 73.74944044;	
	
	public static final double LAT_CYPRESS = 18.631342;
	
	public static final double LONG_CYPRESS = 73.749672;
	
	public static final double LAT_FLORENTINA = 18.46292;
	
	public static final double LONG_FLORENTINA = 73.907472;
	
	public static final double LAT_FAIRMONT = 18.616381;
	
	public static final double LONG_FAIRMONT = 73.753022;
	
	
	public static final double LAT_ESTORIA = 18.462691;
	
	public static final double LONG_ESTORIA = 73.913295;
			
	/**
	 * There is one address per site, matching the site names of the coordinate pairs above.
	 */
	public static final String VIEW_360_AURAM_PARK = "http://360.tours.example/tours/Auram_Park/Web/";
	
	public static final String VIEW_360_ESTORIA = "http://360.tours.example/tours/Estoria/Web/";
	
	public static final String VIEW_360_FAIRMONT = "http://360.tours.example/tours/Fairmont/Web/";
	
	public static final String VIEW_360_CYPRESS = "http://360.tours.example/tours/Cypress/Web/";
	
	public static final String VIEW_360_FLORENTINA = "http://360.tours.example/tours/Florentina/Web/";
	
}
