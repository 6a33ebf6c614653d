/*
 * Gson model of one event record that can also be passed between Android components as a
 * Parcelable. Gson fills the annotated fields from JSON. writeToParcel flattens twelve of the
 * string fields into one string array in fixed slots and then writes the exhibiting-companies
 * list; the Parcel constructor, reached through CREATOR, reads both back in the same order. Fields
 * outside that array survive Gson parsing but are not carried across a parcel. Some getters turn
 * null into an empty string, and getGoingCount turns the going total into an int.
 */
package pk.meltatec.models.ShowEventsModel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Covers the raw Parcelable.Creator used for CREATOR below.
 */
@SuppressWarnings("rawtypes")
public class Event implements Parcelable{
	 
	/**
	 * No-argument constructor used by Gson; it keeps the event_id default of "".
	 */
	public Event() {}
	/**
	 * Mirror of writeToParcel: slot i of the array must hold the same field that writeToParcel put
	 * at index i, and the list must be read after the array, because that is the order in which it
	 * was written.
	 */
	public Event(Parcel in) {
		// Must be exactly twelve long, matching the written array; Parcel.readStringArray throws
		// when the lengths differ, so adding a parcelled field means growing both this size and
		// the array in writeToParcel.
		String valueData[]=new String[12];
		in.readStringArray ( valueData );
		setStart_date_time ( valueData[0] );
		setCreated_on ( valueData[1] );
		setEmail ( valueData[2] );
		setEnd_date_time ( valueData[3] );
		setEvent_id ( valueData[4] );
		setMobile ( valueData[5] );
		setTitle ( valueData[6] );
		setType ( valueData[7] );
		setVenue_city ( valueData[8] );
		setVenue_country ( valueData[9] );
		setEvent_logo ( valueData[10] );
		setEvent_venue ( valueData[11] );
		// The class loader lets the parcel find each element's ExhibitingCompanies CREATOR; a list
		// written as null reads back as null.
		setExhibiting_companies ( in.readArrayList ( ExhibitingCompanies.class.getClassLoader () ) );
	}
	@SuppressWarnings("unchecked")
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Slot order is the parcel contract, from start_date_time at 0 through event_venue at 11.
		// Logo and venue go through getters that map null to "", so after a round trip those two
		// are "" rather than null. is_going, totalGoing, the share texts, venue_address, the event
		// times, website, description, image, details, url and jobfair_id are not written and come
		// back null.
		String array[] =
			{
				getStart_date_time (),
				getCreated_on (),
				getEmail (),
				getEnd_date_time (),
				getEvent_id (),
				getMobile (),
				getTitle (),
				getType (),
				getVenue_city (),
				getVenue_country (),
				getEvent_logo (),
				getEvent_venue ()
			};
		dest.writeStringArray ( array );
		// Each element is written as a Parcelable with its class name; a null list is written as a
		// marker that reads back as null.
		dest.writeList ( exhibiting_companies );
	}
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	@SerializedName ( "start_date_time" )
	private String start_date_time;
	@SerializedName ( "created_on" )
	private String created_on;
	@SerializedName ( "email" )
	private String email;
	@SerializedName ( "end_date_time" )
	private String end_date_time;
	/**
	 * Defaults to "" rather than null; it stays "" when the JSON has no event_id key, because Gson
	 * uses the no-argument constructor.
	 */
	@SerializedName ( "event_id" )
	private String event_id = "";
	@SerializedName ( "mobile" )
	private String mobile;
	@SerializedName ( "title" )
	private String title;
	@SerializedName ( "type" )
	private String type;
	@SerializedName ( "venue_city" )
	private String venue_city;
	@SerializedName ( "venue_country" )
	private String venue_country;
	@SerializedName ( "is_going" )
	private String is_going;
	/**
	 * The JSON gives the going total as text; getGoingCount is the numeric view of it.
	 */
	@SerializedName ( "totalGoing" )
	private String totalGoing;
	@SerializedName ( "shareSubject" )
	private String					shareSubject;
	@SerializedName ( "shareMessage" )
	private String					shareMessage;
	@SerializedName ( "event_logo" )
	private String					event_logo;
	@SerializedName ( "event_venue" )
	private String					event_venue;
	@SerializedName ( "venue_address" )
	private String					venue_address;
	@SerializedName ( "end_event_time" )
	private String					end_event_time;
	@SerializedName ( "start_event_time" )
	private String					start_event_time;
	@SerializedName ( "website" )
	private String					website;
	@SerializedName ( "description" )
	private String					description;
	@SerializedName ( "event_image" )
	private String					event_image;
	@SerializedName ( "event_details" )
	private String					event_details;
	@SerializedName ( "event_url" )
	private String					event_url;
	@SerializedName ( "jobfair_id" )
	private String					jobfair_id;
	
	
	
	/**
	 * Never returns null, so the parcel slot and the UI get "" for a missing logo.
	 */
	public String getEvent_logo ()
	{
		if(event_logo == null) return "";
		return event_logo;
	}
	public String getEvent_venue ()
	{
		if(event_venue == null) return "";
		return event_venue;
	}
	public void setEvent_logo ( String event_logo )
	{
		this.event_logo = event_logo;
	}
	public void setEvent_venue ( String event_venue )
	{
		this.event_venue = event_venue;
	}
	public String getShareSubject ()
	{
		return shareSubject;
	}
	public void setShareSubject ( String shareSubject )
	{
		this.shareSubject = shareSubject;
	}
	public String getShareMessage ()
	{
		return shareMessage;
	}
	public void setShareMessage ( String shareMessage )
	{
		this.shareMessage = shareMessage;
	}
	public String getTotalGoing ()
	{
		return totalGoing;
	}
	public void setTotalGoing ( String totalGoing )
	{
		this.totalGoing = totalGoing;
	}
	/**
	 * Any parse failure yields 0: null gives 0, "12" gives 12, and "abc" or " 5" (parseInt does
	 * not trim spaces) give 0.
	 */
	public int getGoingCount() {
		try {
			return Integer.parseInt ( getTotalGoing () );
		} catch (Exception e) {
			return 0;
		}
	}
	public String getIs_going ()
	{
		return is_going;
	}
	public void setIs_going ( String is_going )
	{
		this.is_going = is_going;
	}
	public String getStart_date_time ()
	{
		return start_date_time;
	}
	public void setStart_date_time ( String start_date_time )
	{
		this.start_date_time = start_date_time;
	}
	public String getCreated_on ()
	{
		return created_on;
	}
	public void setCreated_on ( String created_on )
	{
		this.created_on = created_on;
	}
	public String getEmail ()
	{
		return email;
	}
	public void setEmail ( String email )
	{
		this.email = email;
	}
	public String getEnd_date_time ()
	{
		return end_date_time;
	}
	public void setEnd_date_time ( String end_date_time )
	{
		this.end_date_time = end_date_time;
	}
	public String getEvent_id ()
	{
		return event_id;
	}
	public void setEvent_id ( String event_id )
	{
		this.event_id = event_id;
	}
	public String getMobile ()
	{
		return mobile;
	}
	public void setMobile ( String mobile )
	{
		this.mobile = mobile;
	}
	public String getTitle ()
	{
		return title;
	}
	public void setTitle ( String title )
	{
		this.title = title;
	}
	public String getType ()
	{
		return type;
	}
	public void setType ( String type )
	{
		this.type = type;
	}
	public String getVenue_city ()
	{
		return venue_city;
	}
	public void setVenue_city ( String venue_city )
	{
		this.venue_city = venue_city;
	}
	public String getVenue_country ()
	{
		return venue_country;
	}
	public void setVenue_country ( String venue_country )
	{
		this.venue_country = venue_country;
	}
	public String getVenue_address ()
	{
		return venue_address;
	}
	public void setVenue_address ( String venue_address )
	{
		this.venue_address = venue_address;
	}
	/**
	 * Both event-time getters return "" for a missing value; the start_date_time and end_date_time
	 * getters do not, and can return null.
	 */
	public String getEnd_event_time ()
	{
		if(end_event_time == null) return "";
		return end_event_time;
	}
	public void setEnd_event_time ( String end_event_time )
	{
		this.end_event_time = end_event_time;
	}
	public String getStart_event_time ()
	{
		if(start_event_time == null) return "";
		return start_event_time;
	}
	public void setStart_event_time ( String start_event_time )
	{
		this.start_event_time = start_event_time;
	}
	public String getWebsite ()
	{
		return website;
	}
	public void setWebsite ( String website )
	{
		this.website = website;
	}
	public String getDescription ()
	{
		return description;
	}
	public void setDescription ( String description )
	{
		this.description = description;
	}
	public String getEvent_image ()
	{
		return event_image;
	}
	public void setEvent_image ( String event_image )
	{
		this.event_image = event_image;
	}
	public String getEvent_details ()
	{
		return event_details;
	}
	public void setEvent_details ( String event_details )
	{
		this.event_details = event_details;
	}
	public String getEvent_url ()
	{
		return event_url;
	}
	public void setEvent_url ( String event_url )
	{
		this.event_url = event_url;
	}
	public List<ExhibitingCompanies> getExhibiting_companies ()
	{
		return exhibiting_companies;
	}
	public void setExhibiting_companies ( List<ExhibitingCompanies> exhibiting_companies )
	{
		this.exhibiting_companies = exhibiting_companies;
	}
	public String getJobfair_id ()
	{
		return jobfair_id;
	}
	public void setJobfair_id ( String jobfair_id )
	{
		this.jobfair_id = jobfair_id;
	}
	
	/**
	 * Public and filled by Gson from "exhibiting_companies"; it is the only non-string field that
	 * travels through the parcel.
	 */
	@SerializedName ( "exhibiting_companies" )
	public List<ExhibitingCompanies> exhibiting_companies;
	/**
	 * Raw Creator used by Android to rebuild events from a parcel and to size arrays of them;
	 * createFromParcel just calls the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator () {
		public Event createFromParcel (Parcel in)
		{
			return new Event ( in );
		}
		public Event [] newArray (int size)
		{
			return new Event [size];
		}
	};

	
	/**
	 * Builds an event that carries only an id; every other field stays null and the companies list
	 * is null.
	 */
	public Event(String event_id)
	{
		this.event_id = event_id;
	}
		
}
