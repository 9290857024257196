package android.support.v7.view.menu;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

class MenuAdapter extends BaseAdapter
{

    final MenuPopupHelper owner;
    /**
     * Index skipped by this adapter, or -1 when nothing is skipped; findExpandedIndex() recomputes
     * it at construction and on every notifyDataSetChanged().
     */
    private int expandedIndex;
    MenuBuilder adapterMenu;


    public MenuAdapter(MenuPopupHelper owner, MenuBuilder source)
    {
        
        super();
        expandedIndex = -1;
        this.owner = owner;
        adapterMenu = source;
        findExpandedIndex();
    }

    public MenuItemImpl getMenuItem(int i)
    {
        ArrayList arraylist;
        if (owner.overflowOnly)
            arraylist = adapterMenu.getNonActionItems();
        else
            arraylist = adapterMenu.getVisibleItems();
        // positions at or after the expanded item are shifted past it
        if (expandedIndex >= 0 && i >= expandedIndex)
            i++;
        // With expandedIndex = 2, positions 0 and 1 read directly and position 2 reads list index 3.
        return (MenuItemImpl)arraylist.get(i);
    }

    void findExpandedIndex()
    {
        MenuItemImpl item = owner.menu.getExpandedItem();
        if (item != null)
        {
            ArrayList arraylist = owner.menu.getNonActionItems();
            int j = arraylist.size();
            for (int i = 0; i < j; i++)
                if (arraylist.get(i) == item)
                {
                    expandedIndex = i;
                    return;
                }

        }
        // Reached when the menu has no expanded item or it is not among the non-action items.
        expandedIndex = -1;
    }

    public int getCount()
    {
        ArrayList arraylist;
        if (owner.overflowOnly)
            arraylist = adapterMenu.getNonActionItems();
        else
            arraylist = adapterMenu.getVisibleItems();
        // One entry is hidden while expandedIndex is set, so a list of 5 reports 4.
        if (expandedIndex < 0)
            return arraylist.size();
        else
            return arraylist.size() - 1;
    }

    public Object getItem(int i)
    {
        return getMenuItem(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
            view = owner.inflater.inflate(MenuPopupHelper.itemLayout, viewgroup, false);
        MenuView.ItemView itemview = (MenuView.ItemView)view;
        if (owner.forceShowIcon)
            ((ListMenuItemView)view).setForceShowIcon(true);
        itemview.initialize(getMenuItem(i), 0);
        return view;
    }

    public void notifyDataSetChanged()
    {
        // expandedIndex must be current before observers query count and items again.
        findExpandedIndex();
        super.notifyDataSetChanged();
    }

}
