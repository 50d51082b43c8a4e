/*
 * Loads everything in onCreate, in this order: the layout is set, mappingViews binds the header
 * field by name, and only then is the title set, because HeaderTitleTextView is null until it is
 * bound. Both string arrays are read before the adapter is built. Each row is a one-entry map
 * under FAQ_TEXT, which SimpleExpandableListAdapter copies into the text view of the group or
 * child layout.
 */
package com.ip4.base.act.conf;

import android.app.ExpandableListActivity;
import android.os.Bundle;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.ip4.base.R;
import com.ip4.base.global.IP4_Application;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Questions as groups; each group's one child is the answer at the same index of the
 * application's FAQ answers.
 */
public class ConfigFaqActivity extends ExpandableListActivity {

	private static final String FAQ_TEXT = "text";
	TextView HeaderTitleTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_faq_layout);
		WEEDS_UIHelpler.mappingViews(this);
		HeaderTitleTextView.setText(R.string.OptionTitle_Faq);

		String[] questions = getResources().getStringArray(R.array.ConfigFaqQuestions);
		String[] answers = ((IP4_Application) getApplication()).getFaqAnswerArray();
		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
		// Only the questions are walked, so the answers array needs at least as many entries.
		// Extra answers stay unused, and a shorter answers array ends in
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < questions.length; i++) {
			groups.add(Collections.singletonMap(FAQ_TEXT, questions[i]));
			children.add(Collections.singletonList(Collections.singletonMap(FAQ_TEXT, answers[i])));
		}

		setListAdapter(new SimpleExpandableListAdapter(this,
				groups, R.layout.config_faq_group_row, new String[] { FAQ_TEXT }, new int[] { R.id.ConfigFaqGroupQuestionTextView },
				children, R.layout.config_faq_child_row, new String[] { FAQ_TEXT }, new int[] { R.id.ConfigFaqChildAnswerTextView }));
	}
}
