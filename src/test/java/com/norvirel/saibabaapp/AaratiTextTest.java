/*
 * Checks that the home screen's first circle opens the aarati texts screen. The list must hold six
 * titles, and tapping the fourth must show that aarati's text.
 */
package com.norvirel.saibabaapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AaratiTextTest {

	@Test
	public void choosingATitleShowsItsText() throws Exception {
		MainActivity home = AppTestSupport.startHome();
		AppTestSupport.touch(home.findViewById(R.id.circleView1));
		AaratiSangraha_Activity texts = AppTestSupport.next(home);
		ListView list = texts.getListView();
		assertEquals(6, list.getAdapter().getCount());
		assertEquals(Constants.SONGLIST_TEXT[3], list.getAdapter().getItem(3));

		// Position 3 is the fourth row. The dialog's message must be entry 3 of the same resource
		// array, which ties the list order to the resource order.
		list.performItemClick(null, 3, 3);
		assertEquals(texts.getResources().getStringArray(R.array.aarati_texts)[3],
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
