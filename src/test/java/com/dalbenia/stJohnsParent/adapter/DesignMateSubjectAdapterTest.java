/*
 * Binds one subject row through getView and checks that the name is shown as rendered HTML, the
 * count gets a Topics suffix, and both text views use the adapter's own font instance.
 */
package com.dalbenia.stJohnsParent.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbenia.stJohnsParent.activity.R;
import com.dalbenia.stJohnsParent.model.DesignMateSubjectsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DesignMateSubjectAdapterTest {

	@Test
	public void rowShowsRenderedNameAndTopicCountInRoboto() {
		DesignMateSubjectsModel subject = new DesignMateSubjectsModel();
		// When rendered, the bold tags are dropped and the &amp; entity becomes a plain ampersand.
		subject.setSubjectName("<b>Maths</b> &amp; Science");
		subject.setTopicsCount("5");
		ArrayList<DesignMateSubjectsModel> subjects = new ArrayList<>();
		subjects.add(subject);
		DesignMateSubjectAdapter adapter =
				new DesignMateSubjectAdapter(RuntimeEnvironment.getApplication(), subjects);

		View row = adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication()));

		TextView name = row.findViewById(R.id.txv_subject);
		TextView count = row.findViewById(R.id.txv_topic_count);
		assertEquals("Maths & Science", name.getText().toString());
		assertEquals("5 Topics", count.getText().toString());
		// assertSame, not equals: both views must hold the very Typeface object kept in the
		// adapter's font field.
		assertSame(adapter.font, name.getTypeface());
		assertSame(adapter.font, count.getTypeface());
	}
}
