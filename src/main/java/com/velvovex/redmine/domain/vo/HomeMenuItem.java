/*
 * Stores the home screen's menu entries as Sugar ORM rows, each with a fixed item id and a sort
 * position, and fills in their icon and title resources when they are read. getItems loads the
 * rows by ascending position. If there are none, or the first row has no title, it falls back to
 * getDefaultItems, which rewrites the table with five entries in standard order. Icons and titles
 * are set only on the returned objects, so they are saved only when updatePositionItems saves the
 * list.
 */
package com.velvovex.redmine.domain.vo;

import com.velvovex.redmine.R;
import com.velvovex.redmine.app.App;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.util.ArrayList;
import java.util.List;

public class HomeMenuItem extends SugarRecord
{

    /**
     * Item ids are the stored key that getItems maps to an icon and title; positions decide order
     * instead.
     */
    public static final int ITEM_TIMER = 100;

    public static final int ITEM_ISSUES = 101;

    public static final int ITEM_PROJECTS = 102;

    public static final int ITEM_PLUGINS = 103;

    public static final int ITEM_PROFILE = 104;

    private int position;

    private int itemId;

    private int icon;

    /**
     * Holds a string resource id. Zero means it was never filled in, and getItems treats that as a
     * sign to rebuild the defaults.
     */
    private int title;


    public HomeMenuItem()
    {

    }

    /**
     * Leaves icon and title at 0, so the rows saved by getDefaultItems have no title.
     */
    private HomeMenuItem(int itemId, int position)
    {
        this.itemId = itemId;
        this.position = position;
    }

    public static List<HomeMenuItem> getDefaultItems()
    {
        List<HomeMenuItem> items = new ArrayList<>();
        items.add(new HomeMenuItem(ITEM_TIMER, 0));
        items.add(new HomeMenuItem(ITEM_ISSUES, 1));
        items.add(new HomeMenuItem(ITEM_PROJECTS, 2));
        items.add(new HomeMenuItem(ITEM_PLUGINS, 3));
        items.add(new HomeMenuItem(ITEM_PROFILE, 4));

        // Untitled rows are the defaults saved before; they are replaced, not added to
        deleteAll(HomeMenuItem.class);
        for(HomeMenuItem item : items)
        {
            item.save();
        }
        return items;
    }

    public static List<HomeMenuItem> getItems()
    {
        List<HomeMenuItem> items = Select.from(HomeMenuItem.class).orderBy("position ASC").list();
        // Only the first row's title is checked. For example, rows saved with titles keep their
        // custom order, while freshly saved defaults are replaced again.
        if(items == null || items.isEmpty() || items.get(0).getTitle() == 0) items = getDefaultItems();
        List<HomeMenuItem> newItems = new ArrayList<>();
        for(HomeMenuItem item : items)
        {
            // An unknown id has no case here, so it keeps its stored icon and title and is still
            // listed.
            switch(item.getItemId())
            {
                case ITEM_TIMER:
                    item.setIcon(R.drawable.ic_timer);
                    item.setTitle(R.string.nav_timers);
                    break;
                case ITEM_ISSUES:
                    item.setIcon(R.drawable.ic_issues);
                    item.setTitle(R.string.nav_issues);
                    break;
                case ITEM_PROJECTS:
                    item.setIcon(R.drawable.ic_project);
                    item.setTitle(R.string.nav_projects);
                    break;
                case ITEM_PLUGINS:
                    item.setIcon(R.drawable.ic_redmine_up);
                    item.setTitle(R.string.nav_plugins);
                    break;
                case ITEM_PROFILE:
                    item.setIcon(R.drawable.ic_user);
                    item.setTitle(R.string.nav_profile);
                    break;
            }

            // The plugins entry appears only if at least one of the two plugin preferences is on.
            // Its stored row is kept either way.
            if(item.getItemId() == ITEM_PLUGINS)
            {
                if(App.getPreference().showPluginDeal() || App.getPreference().showPluginContact())
                    newItems.add(item);
            }
            else
            {
                newItems.add(item);
            }
        }
        return newItems;
    }

    /**
     * Positions are rewritten as 0, 1, 2… in list order, so the list's order becomes the saved
     * order whatever the old values were.
     */
    public static void updatePositionItems(List<HomeMenuItem> items)
    {
        int index = 0;
        for(HomeMenuItem item : items)
        {
            item.setPosition(index++);
            item.save();
        }
    }


    public int getIcon()
    {
        return icon;
    }

    public int getItemId()
    {
        return itemId;
    }

    public int getPosition()
    {
        return position;
    }

    public int getTitle()
    {
        return title;
    }

    public void setIcon(int icon)
    {
        this.icon = icon;
    }

    public void setItemId(int itemId)
    {
        this.itemId = itemId;
    }

    public void setPosition(int position)
    {
        this.position = position;
    }

    public void setTitle(int title)
    {
        this.title = title;
    }


}
