/*
 * Supplies a list view with one row per HotButtonItem, showing its ShortName and glyph image. The
 * list passed to the constructor is stored as given, so the count and the items follow that list.
 */
package co.ralnetix.vescan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.ralnetix.vescan.R;

import java.util.List;

public class HotButtonAdapter extends BaseAdapter {
    static final String TAG = "HotButtonAdapter";
    private Context context;
    private List<ProductSearchActivity.HotButtonItem> hbItems;

    private LayoutInflater layoutInflater;

    public HotButtonAdapter(Context aContext, List<ProductSearchActivity.HotButtonItem> hotButtonItems) {
        this.hbItems = hotButtonItems;
        context = aContext;

        // The inflater comes from the constructor's context and is reused for every new row.
        layoutInflater = (LayoutInflater)aContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return hbItems.size();
    }

    @Override
    public Object getItem(int position) {
        return hbItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0, so callers cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ImageView hbGlyphiconImageView;
        TextView hbItemName;

        // A recycled view is reused. Name and image are reset on every call, so the view shows the
        // item at that position.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.hotbutton_items, parent, false);
        }

        try {
            hbItemName = view.findViewById(R.id.hotButtonName);
            hbGlyphiconImageView = view.findViewById(R.id.hotButtonImageView);
            hbItemName.setText(hbItems.get(position).ShortName);
            hbGlyphiconImageView.setImageResource(hbItems.get(position).getGlyphiconId());
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        return view;
    }
}
