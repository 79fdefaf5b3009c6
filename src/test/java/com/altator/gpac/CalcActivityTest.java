/*
 * Checks the dose screen that CalcActivity builds from the age and weight strings that
 * MainActivity sends as the "years" and "weight" extras. Each test starts a fresh activity through
 * calc() with those extras and reads the rendered rows back as strings through text(). The
 * expected strings pin exact formatting, band edges and the dropping of trailing zeros, so any
 * change to wording or rounding shows up here.
 */
package com.altator.gpac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CalcActivityTest
{
	@Test
	public void dosesScreenShowsEveryRowFromAgeAndWeight()
	{
		CalcActivity vCalc = calc("6.00", "20.00");

		ViewGroup vRows = (ViewGroup) vCalc.findViewById(R.id.calc_age).getParent();
		// Every row shares the parent of the age row, so this count is the whole screen: all 64
		// children must be TextViews, and none may be empty or still hold a "$".
		assertEquals(64, vRows.getChildCount());
		for(int i = 0; i < vRows.getChildCount(); i++)
		{
			String vRow = ((TextView) vRows.getChildAt(i)).getText().toString();
			assertFalse(vRow, vRow.isEmpty() || vRow.contains("$"));
		}
		assertEquals("Age: 6.00 years", text(vCalc, R.id.calc_age));
		// The trailing space is part of the expected text.
		assertEquals("Weight: 20.00kg ", text(vCalc, R.id.calc_weight));
		// Age 6 gives 6/4 + 4 = 5.5 for the internal diameter, and 6/2 + 12 = 15 for the oral
		// length.
		assertEquals("ETT internal diameter (age/4 + 4): 5.5mm", text(vCalc, R.id.calc_ett_id));
		assertEquals("ETT length, oral (age/2 + 12): 15cm", text(vCalc, R.id.calc_ett_oral));
		assertEquals("ETT length, nasal (age/2 + 14): 17cm", text(vCalc, R.id.calc_ett_nasal));
		// For 20kg: 4ml/hr for each of the first 10kg plus 2ml/hr for each of the next 10kg, so 40
		// + 20 = 60.
		assertEquals("Maintenance fluids (4-2-1 rule): 60ml/hr", text(vCalc, R.id.calc_fluids_maint));
		assertEquals("LMA size: 2", text(vCalc, R.id.calc_lma));
		assertEquals("Propofol induction (2-3mg/kg): 40-60mg", text(vCalc, R.id.calc_propofol));
		assertEquals("Dextrose 10% (2ml/kg): 40ml", text(vCalc, R.id.calc_dextrose));
		// For 20kg: 0.5 x 20 = 10ml, 2 x 20 = 40ml and 0.05 x 20 = 1 unit.
		assertEquals("Hyperkalaemia: calcium gluconate 10% (0.5ml/kg) 10ml, dextrose 25% (2ml/kg) 40ml"
				+ " with insulin (0.05units/kg) 1 units", text(vCalc, R.id.calc_rx_hyperkalemia));
	}

	@Test
	public void maintenanceFollowsTheFourTwoOneRuleAcrossBandEdges()
	{
		// 10.50kg gives 40 + 0.5 x 2 = 41, and 20.50kg gives 60 + 0.5 x 1 = 60.5; the last case
		// also checks that ".0" is not printed.
		String[][] vCases = {{"10.00", "40"}, {"10.50", "41"}, {"20.00", "60"}, {"20.50", "60.5"}};
		for(String[] vCase : vCases)
		{
			// Each weight is the assertion message, so a failure names the case.
			assertEquals(vCase[0], "Maintenance fluids (4-2-1 rule): " + vCase[1] + "ml/hr",
					text(calc("6.00", vCase[0]), R.id.calc_fluids_maint));
		}
	}

	@Test
	public void lmaBandsIncludeTheirUpperBound()
	{
		String[][] vCases = {{"2.99", "3"}, {"3.00", "1"}, {"5.00", "1"}, {"5.01", "1.5"}, {"10.00", "1.5"},
				{"20.00", "2"}, {"30.00", "2.5"}, {"30.01", "3"}};
		for(String[] vCase : vCases)
		{
			assertEquals(vCase[0], "LMA size: " + vCase[1], text(calc("6.00", vCase[0]), R.id.calc_lma));
		}
	}

	@Test
	public void cvpBandsIncludeTheirLowerBound()
	{
		String[][] vCases = {{"3.00", "4-5F & 5-6cm"}, {"5.99", "4-5F & 5-6cm"}, {"6.00", "5-7F & 6-7.5cm"},
				{"36.99", "7-8.5F & 12-14cm"}, {"37.00", "7-8.5F & 13-15cm"}, {"2.99", "7-8.5F & 13-15cm"}};
		for(String[] vCase : vCases)
		{
			assertEquals(vCase[0], "CVP catheter size & depth: " + vCase[1], text(calc("6.00", vCase[0]), R.id.calc_cvp));
		}
	}

	@Test
	public void valuesLoseTrailingZerosOnly()
	{
		// With 10.25kg every result carries two decimals, so this case shows which trailing zeros
		// are dropped.
		CalcActivity vCalc = calc("6.00", "10.25");

		// 82.00 -> 82, 2.50 -> 2.5 (and 0.5 -> 0.5 for the ETT), 0.41 stays.
		assertEquals("Tidal volume (8ml/kg): 82ml", text(vCalc, R.id.calc_tidal_vol));
		// 0.2 x 10.25 = 2.05 keeps both decimals, because neither is a trailing zero.
		assertEquals("Adenosine, repeat dose (0.2mg/kg): 2.05mg", text(vCalc, R.id.calc_andenosine_repeat));
		assertEquals("Neostigmine (0.04mg/kg): 0.41mg", text(vCalc, R.id.calc_neostigmine));
		assertEquals("Ketamine IV induction (2mg/kg): 20.5mg", text(vCalc, R.id.calc_ketamine_induct));
		assertEquals("Lidocaine (1mg/kg): 10.25mg", text(vCalc, R.id.calc_lidocaine));
	}

	// Starts CalcActivity with the extras that MainActivity sends.
	private static CalcActivity calc(String pYears, String pWeight)
	{
		Intent vIntent = new Intent(RuntimeEnvironment.getApplication(), CalcActivity.class);
		vIntent.putExtra("years", pYears);
		vIntent.putExtra("weight", pWeight);
		// setup() runs the activity through create, start and resume, so the rows are already
		// filled in when this returns.
		return Robolectric.buildActivity(CalcActivity.class, vIntent).setup().get();
	}

	private static String text(CalcActivity pCalc, int pId)
	{
		return ((TextView) pCalc.findViewById(pId)).getText().toString();
	}
}
