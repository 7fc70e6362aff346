/*
 * Feeds the cart's line items to a list view: getCount and getView read the ShoppingCart passed
 * in. Each row's delete button removes its line, asks ShoppingCartActivity to refresh the totals
 * and redraws the list. The context must be a ShoppingCartActivity, because the delete handler
 * casts it to one.
 */
package co.ralnetix.vescan.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import co.ralnetix.vescan.R;
import co.ralnetix.vescan.service.ShoppingCart;

import java.text.NumberFormat;
import java.util.Locale;

public class ShoppingCartAdapter extends BaseAdapter {
	Context context;
	LayoutInflater inflater;
	ShoppingCart shoppingCart;

	NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);

	public ShoppingCartAdapter(Context context, ShoppingCart shoppingCart) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.shoppingCart = shoppingCart;
	}

	@Override
	public int getCount() {
		return shoppingCart.getCount();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// A new row is inflated on every call; convertView is not reused.
		View view = inflater.inflate(R.layout.shoppingcart_row, null);

		TextView productName = view.findViewById(R.id.productName);
		productName.setText(shoppingCart.getLineItem(position).productName);

		TextView price = view.findViewById(R.id.price);

		price.setText(currencyFormat.format(shoppingCart.getLineItem(position).price));

		Button deleteButton = view.findViewById(R.id.deleteButton);
		// The listener keeps this row's position. It stays correct because each delete calls
		// notifyDataSetChanged, which rebuilds every row with fresh positions.
		deleteButton.setOnClickListener(new DeleteButtonOnclick(position));

		return view;
	}


	class DeleteButtonOnclick implements View.OnClickListener {

		int position;

		public DeleteButtonOnclick(int position)
		{
			this.position = position;
		}

		@Override
		public void onClick(View v)
		{
			shoppingCart.removeFromCart(position);
			((ShoppingCartActivity) context).updateGrandTotal();
			notifyDataSetChanged();
		}
	}
}
