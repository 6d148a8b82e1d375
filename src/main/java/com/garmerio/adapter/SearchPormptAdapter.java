/*
 * Shows search prompt strings, where the first row acts as a header and the rest are suggestions.
 * getView colours each row by position and, for every row but the first, sets a click listener
 * that passes the row's string to the ItemListener given to the constructor. Rows are recycled
 * through a ViewHolder tag, so both the listener and the colour are reset on every bind.
 */
package com.garmerio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmerio.R;

import java.util.List;

public class SearchPormptAdapter extends BaseAdapter{

	private List<String > strings;
	private Context context;
	private LayoutInflater inflater;
	private ItemListener itemListener;
	
	public SearchPormptAdapter(List<String> strings, Context context,ItemListener itemListener) {
		super();
		this.strings = strings;
		this.context = context;
		this.itemListener = itemListener;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return strings.size();
	}

	@Override
	public Object getItem(int position) {
		return strings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_search_prompt, null);

			holder.promptItem = (LinearLayout) convertView
					.findViewById(R.id.promptItem);
			holder.promptText = (TextView) convertView
					.findViewById(R.id.promptText);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final String string = strings.get(position);
		
		// Row 0 gets a listener that does nothing, which overwrites any suggestion listener left
		// on a recycled row, plus the lighter colour. With a one-item list only this branch runs.
		if(position == 0){
			holder.promptItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
			holder.promptText.setTextColor(context.getResources().getColor(R.color.light_black));
		}else{
			// The last row also uses the lighter colour but stays clickable; rows in between use
			// word_black. With four items: 0 is light and inert, 1 and 2 are word_black, 3 is
			// light and clickable.
			if(position==getCount()-1)
			    holder.promptText.setTextColor(context.getResources().getColor(R.color.light_black));
			else
				holder.promptText.setTextColor(context.getResources().getColor(R.color.word_black));
			holder.promptItem.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					itemListener.click(string);
				}
			});
		}
	    holder.promptText.setText(string);
		
		return convertView;
	}

	/**
	 * Callback for a tapped suggestion; keyword is the exact string shown in that row.
	 */
	public interface ItemListener {
	    void click(String keyword);
	}
	
	private class ViewHolder {
		private LinearLayout promptItem;
		private TextView promptText;
	}
}
