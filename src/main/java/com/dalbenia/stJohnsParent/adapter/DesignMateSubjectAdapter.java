/*
 * Binds a list of subject entries to rows that show the subject name, rendered from HTML, and its
 * topic count followed by " Topics", both in the Roboto font loaded from assets. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag, so the child views are looked up and
 * the font is set only when a row is first inflated.
 */
package com.dalbenia.stJohnsParent.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalbenia.stJohnsParent.activity.R;
import com.dalbenia.stJohnsParent.model.DesignMateSubjectsModel;

import java.util.ArrayList;

public class DesignMateSubjectAdapter extends BaseAdapter {


	Typeface font;
	public Context mContext;
	public LayoutInflater inflater;
	ArrayList<DesignMateSubjectsModel> topics = new ArrayList<>();
	int pos;

	public DesignMateSubjectAdapter(Context context,
			ArrayList<DesignMateSubjectsModel> topics) {

		mContext = context;
		this.topics = topics;

		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// The font is loaded once here and applied to each new row's two text views, so it is not
		// read from assets for every row.
		font = Typeface.createFromAsset(mContext.getAssets(),

				"Roboto-Regular.ttf");
	}

	public static class ViewHolder {
		TextView mSubject;
		TextView mTopicCount;

	}

	@Override
	public int getCount() {

		return topics.size();
	}


	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		pos = position;
		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = inflater

					.inflate(R.layout.list_item_design_mate_subjects, null);

			holder.mSubject = convertView
					.findViewById(R.id.txv_subject);

			holder.mTopicCount = convertView
					.findViewById(R.id.txv_topic_count);

			holder.mSubject.setTypeface(font);
			holder.mTopicCount.setTypeface(font);

			// The holder stored here is what the else branch reads back when the list passes this
			// view in again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		holder.mSubject.setText(Html.fromHtml(topics.get(pos).getSubjectName()));
		holder.mTopicCount.setText((topics.get(pos).getTopicsCount() + " Topics"));

		return convertView;
	}
}
