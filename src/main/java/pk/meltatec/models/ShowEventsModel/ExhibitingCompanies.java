/*
 * One exhibiting company of an event, with id, name, logo and job total, read from JSON by Gson
 * and parcelable so it can travel inside an Event's parcelled list. writeToParcel packs the four
 * strings into one array in the order id, logo, name, jobs, and the Parcel constructor, reached
 * through CREATOR, unpacks them in that same order.
 */
package pk.meltatec.models.ShowEventsModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ExhibitingCompanies implements Parcelable
{
	public ExhibitingCompanies () {}
	/**
	 * The arguments run id, name, logo, jobs, which is not the parcel slot order of id, logo,
	 * name, jobs, so do not feed parcel slots into it by position.
	 */
	public ExhibitingCompanies (String company_id,String company_name,String companyLogo,String totJobs ) {
		this.company_id = company_id;
		this.company_name = company_name;
		this.companyLogo = companyLogo;
		this.totJobs = totJobs;
	}
	public ExhibitingCompanies (Parcel in ) {
		// Four slots to match the written array; readStringArray throws if the parcel holds a
		// different count, so a new parcelled field must be added here and in writeToParcel
		// together.
		String valueData[]=new String[4];
		in.readStringArray ( valueData );
		// Slot 1 is the logo and slot 2 the name, mirroring writeToParcel.
		setCompany_id ( valueData[0] );
		setCompanyLogo ( valueData[1] );
		setCompany_name ( valueData[2] );
		setTotJobs ( valueData[3] );
	}
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Null fields are written as null entries and come back as null.
		String array[] =
		{
			getCompany_id (),
			getCompanyLogo (),
			getCompany_name (),
			getTotJobs ()
		};
		dest.writeStringArray ( array );
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * Raw Creator that Android finds by reflection when Event reads its companies list with this
	 * class's loader; it rebuilds each element through the Parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator () {
		public ExhibitingCompanies createFromParcel (Parcel pc)
		{
			return new ExhibitingCompanies ( pc );
		}
		public ExhibitingCompanies [] newArray (int size)
		{
			return new ExhibitingCompanies [size];
		}
	};
	
	@SerializedName("company_id")
	private String company_id;
	@SerializedName("company_name")
	private String company_name;
	/**
	 * The job total arrives as a string and is never converted to a number here.
	 */
	@SerializedName("totJobs")
	private String totJobs;
	@SerializedName("companyLogo")
	private String companyLogo;
	
	public String getCompanyLogo ()
	{
		return companyLogo;
	}
	public void setCompanyLogo ( String companyLogo )
	{
		this.companyLogo = companyLogo;
	}
	public String getCompany_id ()
	{
		return company_id;
	}
	public void setCompany_id ( String company_id )
	{
		this.company_id = company_id;
	}
	public String getCompany_name ()
	{
		return company_name;
	}
	public void setCompany_name ( String company_name )
	{
		this.company_name = company_name;
	}
	public String getTotJobs ()
	{
		return totJobs;
	}
	public void setTotJobs ( String totJobs )
	{
		this.totJobs = totJobs;
	}

	
}
