/*
 * Describes one menu entry: a numeric id, a title, a drawable logo, a layout name, a count and a
 * hidden flag, all public fields with accessors.
 */
package pk.meltatec.models;

import android.graphics.drawable.Drawable;

public class MenuModel
{
    public int id = 0;
    public String title = "";
    public Drawable logo = null;
    /**
     * Starts false and has no accessor, so it is read and written only as a public field.
     */
    public boolean isHidden;
    public String layoutName = "";
    public int count = 0;

    public MenuModel()
    {

    }

    /**
     * Leaves count untouched: after setData(..., 3), a later four-argument call keeps count at 3,
     * and a fresh model keeps 0.
     */
    public void setData(int id, String title, String layoutName, Drawable logo)
    {
        this.id = id;
        this.title = title;
        this.logo = logo;
        this.layoutName = layoutName;
    }

    /**
     * Sets the four shared values through the shorter overload, then sets the count.
     */
    public void setData(int id, String title, String layoutName, Drawable logo, int count)
    {
        setData(id, title, layoutName, logo);
        this.count = count;
    }

    public int getCount()
    {
        return count;
    }

    public int getId()
    {
        return id;
    }

    public String getLayoutName()
    {
        return layoutName;
    }

    public Drawable getLogo()
    {
        return logo;
    }

    public String getTitle()
    {
        return title;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setLayoutName(String layoutName)
    {
        this.layoutName = layoutName;
    }

    public void setLogo(Drawable logo)
    {
        this.logo = logo;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }
}
