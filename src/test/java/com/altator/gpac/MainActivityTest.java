/*
 * Drives MainActivity, the patient-input screen, through Launch's helpers: it sets a birth date,
 * the whole and decimal weight spinners and the kg/lbs toggle, taps Calculate and inspects the
 * intent that would start CalcActivity. When the input is refused, no intent is started, and the
 * message of the latest alert dialog is checked instead. The file also covers the settings screen
 * and the drug groups that MainActivity stores.
 */
package com.altator.gpac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	// Six years of 365 days: the age comes out as 6.00.
	private static final LocalDate SIX_YEARS_AGO = LocalDate.now().minusDays(6 * 365);

	@Test
	public void patientScreenOpensWithItsInputs()
	{
		MainActivity vMain = Launch.startMain();

		assertTrue(vMain.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		Spinner vWhole = vMain.findViewById(R.id.weight_spinner);
		// Whole weights run from 0 to 200, so position n holds the text of n.
		assertEquals(201, vWhole.getCount());
		assertEquals("200", vWhole.getItemAtPosition(200));
		Spinner vDecimal = vMain.findViewById(R.id.weight_decimal_spinner);
		// Decimals are 100 two-digit strings, so position 5 holds "05".
		assertEquals(100, vDecimal.getCount());
		assertEquals("05", vDecimal.getItemAtPosition(5));
		assertEquals("kg", ((TextView) vMain.findViewById(R.id.toggleButton1)).getText().toString());
		assertEquals("Calculate", ((TextView) vMain.findViewById(R.id.button1)).getText().toString());
		assertTrue(vMain.findViewById(R.id.datePicker1).isShown());
		assertTrue(vMain.findViewById(R.id.settings_button).isShown());
	}

	@Test
	public void calculateSendsAgeAndWeightInKg()
	{
		// Spinner positions 20 and 50 become "20.50"; because a weight was entered, no "est" extra
		// is sent.
		Intent vNext = calculate(SIX_YEARS_AGO, 20, 50, false);

		assertEquals(CalcActivity.class.getName(), vNext.getComponent().getClassName());
		assertEquals("6.00", vNext.getStringExtra("years"));
		assertEquals("20.50", vNext.getStringExtra("weight"));
		assertNull(vNext.getStringExtra("est"));
	}

	@Test
	public void calculateConvertsPoundsToKg()
	{
		// 10lb is about 4.536kg, which is sent rounded to two decimals.
		assertEquals("4.54", calculate(SIX_YEARS_AGO, 10, 0, true).getStringExtra("weight"));
	}

	@Test
	public void noWeightIsEstimatedFromAge()
	{
		Intent vNext = calculate(SIX_YEARS_AGO, 0, 0, false);

		// With a zero weight, age 6.00 yields 21.00kg, and the "est" extra carries the estimate
		// label.
		assertEquals("21.00", vNext.getStringExtra("weight"));
		assertEquals(string(R.string.input_weight_est), vNext.getStringExtra("est"));
	}

	@Test
	public void birthDateAfterTodayIsRejected()
	{
		// A birth date of today is accepted as age 0.00 with no alert, while tomorrow gives no
		// started activity and the date error.
		assertEquals("0.00", calculate(LocalDate.now(), 3, 50, false).getStringExtra("years"));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		assertNull(calculate(LocalDate.now().plusDays(1), 20, 0, false));
		assertEquals(string(R.string.error_dob), alertMessage());
	}

	@Test
	public void ageOneOrUnderNeedsAWeight()
	{
		// 365 days gives an age of 1.00; with a zero weight, nothing is started and the weight
		// error is shown.
		assertNull(calculate(LocalDate.now().minusDays(365), 0, 0, false));
		assertEquals(string(R.string.error_weight), alertMessage());
	}

	@Test
	public void settingsButtonOpensSettingsScreen() throws Exception
	{
		Intent vNext = Launch.tap(Launch.startMain(), R.id.settings_button);
		Activity vSettings = Launch.show(vNext);

		assertTrue(vSettings instanceof SettingsActivity);
		assertTrue(vSettings.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The content frame's first child is the root of the settings layout, whose first two
		// children hold the heading and the body.
		ViewGroup vScreen = (ViewGroup) ((ViewGroup) vSettings.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(string(R.string.disclaimer), ((TextView) vScreen.getChildAt(0)).getText().toString());
		assertEquals(string(R.string.disclaimer_body), ((TextView) vScreen.getChildAt(1)).getText().toString());
	}

	@Test
	public void drugGroupsAreSeededOnceInOrder()
	{
		// MainActivity is started twice, so the five rows here show that a second start does not
		// add duplicates.
		Launch.startMain();
		List<Group> vGroups = Launch.startMain().getAllGroups();

		assertEquals(5, vGroups.size());
		assertEquals("Local anaesthetics", vGroups.get(0).getName());
		assertEquals("Intravenous reversal agents", vGroups.get(4).getName());
		for(int i = 0; i < 5; i++)
		{
			// Ids and positions both run from 1 to 5 in list order.
			assertEquals(i + 1, vGroups.get(i).getId());
			assertEquals(i + 1, vGroups.get(i).getPosition());
		}
	}

	private static Intent calculate(LocalDate pBirth, int pWhole, int pDecimal, boolean pLbs)
	{
		MainActivity vMain = Launch.startMain();
		Launch.enter(vMain, pBirth, pWhole, pDecimal, pLbs);
		// Gives null when the tap started no activity, which the error tests rely on.
		return Launch.tap(vMain, R.id.button1);
	}

	private static String string(int pId)
	{
		return RuntimeEnvironment.getApplication().getString(pId);
	}

	private static String alertMessage()
	{
		// Needs an alert to have been shown; with none, the shadow lookup gets null and the test
		// fails.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
