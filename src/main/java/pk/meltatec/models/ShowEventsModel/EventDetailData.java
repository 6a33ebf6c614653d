/*
 * Data block of an event-detail reply: the event itself under "eventDetail" and its companies
 * under "compData", a list kept apart from the Event's own exhibiting_companies field.
 */
package pk.meltatec.models.ShowEventsModel;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class EventDetailData
{
	/**
	 * Package-private, so other classes reach it through the getter; it is null if the reply has
	 * no "eventDetail".
	 */
	@SerializedName("eventDetail")
	Event eventDetail;
	
	/**
	 * Starts as an empty list, so a reply without "compData" leaves it empty rather than null;
	 * Gson replaces it when the key is present.
	 */
	@SerializedName("compData")
	private List<ExhibitingCompanies> exhibitingCompaniesList = new ArrayList<ExhibitingCompanies>();

	public Event getEventDetail()
	{
		return eventDetail;
	}

	public List<ExhibitingCompanies> getExhibitingCompaniesList()
	{
		return exhibitingCompaniesList;
	}

	public void setEventDetail(Event eventDetail)
	{
		this.eventDetail = eventDetail;
	}

	public void setExhibitingCompaniesList(List<ExhibitingCompanies> exhibitingCompaniesList)
	{
		this.exhibitingCompaniesList = exhibitingCompaniesList;
	}
	
}
