/*
 * Shows product names in a list, each row with a select button that carries the product's first
 * barcode, and narrows the list by name as the search text changes. The constructor keeps its own
 * copy of the given items as the full set. filter clears and refills the list that was passed in,
 * which is the same list object the caller holds, then asks the list view to redraw. A button
 * press hands the barcode to the owning ProductSearchActivity through handleBarcode.
 */
package co.ralnetix.vescan.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.dao.DatabaseContext;
import co.ralnetix.vescan.util.ProductInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ProductListAdapter extends BaseAdapter {

    static final String TAG = ProductListAdapter.class.getSimpleName();

    Context parentContext;
    /**
     * Visible rows. This is the caller's list itself, not a copy, so filtering changes the
     * caller's list too.
     */
    List<ProductInfo> productInfoList;
    DatabaseContext dbContext;
    LayoutInflater inflater;
    /**
     * Full snapshot taken at construction. filter always searches this, so items dropped from the
     * visible list can return on a later query.
     */
    ArrayList<ProductInfo> arrayList;

    public ProductListAdapter(Context context, List<ProductInfo> itemList) {
        this.parentContext = context;
        this.productInfoList = itemList;
        this.dbContext   = DatabaseContext.getInstance();
        this.inflater    = LayoutInflater.from(this.parentContext);
        this.arrayList   = new ArrayList<ProductInfo>();
        this.arrayList.addAll(productInfoList);
    }

    /**
     * Each position is its own view type, so a recycled row view is only handed back for the same
     * position. An empty list still reports one type, as a list view needs at least one.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(getCount(), 1);
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return productInfoList.size();
    }

    @Override
    public Object getItem(int position) {
        return productInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductListViewHolder holder;

        // A new row is inflated and its two views are cached in a holder on the view's tag, so a
        // reused row skips the lookups.
        if(convertView == null) {
            holder = new ProductListViewHolder();
            convertView = inflater.inflate(R.layout.product_search_items, null);
            holder.name = convertView.findViewById(R.id.name);
            holder.btnSelect = convertView.findViewById(R.id.selectButton);

            convertView.setTag(holder);
        } else {
            holder = (ProductListViewHolder) convertView.getTag();
        }

        try {
            // The barcode field may hold several codes joined by commas, and only the first
            // becomes the button's tag; for example "5000112,5000113" tags "5000112".
            String joinedBarcodes = productInfoList.get(position).getBarcode();
            List<String> barcodeList = Arrays.asList(joinedBarcodes.split(","));

            holder.name.setText(productInfoList.get(position).getProductName());

            if(barcodeList != null) {
                // split drops trailing empty strings, so a value made only of commas, such as ",",
                // gives an empty list, and the joined string itself is then used as the tag.
                if(barcodeList.size() > 0) {
                    holder.btnSelect.setTag(R.integer.listView_select_button, barcodeList.get(0));
                } else {
                    holder.btnSelect.setTag(R.integer.listView_select_button, joinedBarcodes);
                }
            } else {
                holder.btnSelect.setTag(R.integer.listView_select_button, joinedBarcodes);
            }
            holder.btnSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is read at click time, so the barcode sent is the one from this
                    // row's latest binding.
                    String tag = (String) holder.btnSelect.getTag(R.integer.listView_select_button);

                    sendBarcodeToParent(tag);
                }
            });
        } catch(Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }

    public class ProductListViewHolder {
        private TextView name;
        protected Button btnSelect;
    }

    /**
     * Matching is a case-insensitive substring test in the default locale. A query of zero or one
     * character leaves the visible list empty: "co" keeps "Coke Zero", but "c" shows nothing.
     */
    public void filter(String charText) {
        String lowercaseText = charText.toLowerCase(Locale.getDefault());
        productInfoList.clear();

        if(lowercaseText.length() > 1) {
            for (ProductInfo pi : arrayList) {
                if (pi.getProductName().toLowerCase(Locale.getDefault()).contains(lowercaseText)) {
                    productInfoList.add(pi);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Only a ProductSearchActivity owner receives the barcode; with any other context the press
     * does nothing. Errors thrown by handleBarcode are logged and swallowed.
     */
    private void sendBarcodeToParent(String barcode) {
        try {
            if(parentContext instanceof ProductSearchActivity) {
                ProductSearchActivity psa = (ProductSearchActivity) parentContext;
                psa.handleBarcode(barcode);
            }
        } catch(Exception e) {
            Log.d(TAG, "There was an error selecting the product - " + e.getMessage());
            e.printStackTrace();
        }
    }
}
