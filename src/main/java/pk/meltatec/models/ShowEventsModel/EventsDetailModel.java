/*
 * Top level of the event-detail reply: apiName, code and msg as strings, with EventDetailData
 * under "data", so the event is reached as getData().getEventDetail().
 */
package pk.meltatec.models.ShowEventsModel;

import com.google.gson.annotations.SerializedName;

public class EventsDetailModel
{
	@SerializedName("apiName")
	private String apiName;
	
	/**
	 * Kept as a string; callers compare text, and it is null when the reply has no "code".
	 */
	@SerializedName("code")
	private String code;
	
	@SerializedName("data")
	private EventDetailData data;
	
	@SerializedName("msg")
	private String msg;

	public String getApiName ()
	{
		return apiName;
	}

	public String getCode ()
	{
		return code;
	}

	public EventDetailData getData ()
	{
		return data;
	}

	public String getMsg ()
	{
		return msg;
	}

	public void setApiName (String apiName)
	{
		this.apiName = apiName;
	}

	public void setCode (String code)
	{
		this.code = code;
	}

	public void setData (EventDetailData data)
	{
		this.data = data;
	}

	public void setMsg (String msg)
	{
		this.msg = msg;
	}

	
	
	
	
}
