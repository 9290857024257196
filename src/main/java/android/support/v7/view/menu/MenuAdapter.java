package android.support.v7.d.a;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

class z extends BaseAdapter
{

    final y a;
    /**
     * Index skipped by this adapter, or -1 when nothing is skipped; a() recomputes it at
     * construction and on every notifyDataSetChanged().
     */
    private int c;
    l b;


    public z(y owner, l source)
    {
        
        super();
        c = -1;
        a = owner;
        b = source;
        a();
    }

    public p a(int i)
    {
        ArrayList arraylist;
        if (a.g)
            arraylist = b.l();
        else
            arraylist = b.i();
        // positions at or after the expanded item are shifted past it
        if (c >= 0 && i >= c)
            i++;
        // With c = 2, positions 0 and 1 read directly and position 2 reads list index 3.
        return (p)arraylist.get(i);
    }

    void a()
    {
        p item = a.e.r();
        if (item != null)
        {
            ArrayList arraylist = a.e.l();
            int j = arraylist.size();
            for (int i = 0; i < j; i++)
                if ((p)arraylist.get(i) == item)
                {
                    c = i;
                    return;
                }

        }
        // Reached when a.e.r() is null or not found in a.e.l().
        c = -1;
    }

    public int getCount()
    {
        ArrayList arraylist;
        if (a.g)
            arraylist = b.l();
        else
            arraylist = b.i();
        // One entry is hidden while c is set, so a list of 5 reports 4.
        if (c < 0)
            return arraylist.size();
        else
            return arraylist.size() - 1;
    }

    public Object getItem(int i)
    {
        return a(i);
    }

    public long getItemId(int i)
    {
        return (long)i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
            view = ((y)a).d.inflate(y.a, viewgroup, false);
        ad itemview = (ad)view;
        if (a.b)
            ((i)view).setForceShowIcon(true);
        itemview.a(a(i), 0);
        return view;
    }

    public void notifyDataSetChanged()
    {
        // c must be current before observers query count and items again.
        a();
        super.notifyDataSetChanged();
    }

}
