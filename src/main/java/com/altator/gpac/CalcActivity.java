/*
 * Builds a single read-only screen of age- and weight-based figures for one patient. onCreate
 * reads the "years", "weight" and optional "est" strings from the launching Intent's extras and
 * parses age and weight into BigDecimal. It then fills each TextView in the activity_calc layout
 * through a formatted string resource. Airway tube sizes come from age. Every other figure comes
 * from weight, either by a banded lookup (maintenance fluids, LMA, CVP) or by multiplying weight
 * by a fixed factor. Numeric results pass through cleanNumber, which strips trailing zeros, before
 * a unit suffix is appended, and nothing is recomputed after onCreate returns.
 */
package com.altator.gpac;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class CalcActivity extends Activity {
	Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// Every findViewById below looks up an id in this layout. An id absent from it returns
		// null, and the following setText call then throws.
		setContentView(R.layout.activity_calc);
		
		mContext = this;
		// CALC1 to CALC4, plus the parsed years after CALC2, are progress markers written to
		// standard output and do not affect any result.
		System.out.println("CALC1");

		// getExtras() returns null when the Intent carries no extras, and new BigDecimal throws
		// for a null or non-numeric string. The launching screen therefore has to supply "years"
		// and "weight" as decimal text such as "6" or "10.5". The raw years string is kept so the
		// age line shows exactly what was entered.
		String vYearsStr = this.getIntent().getExtras().getString("years");
		BigDecimal vYears = new BigDecimal(vYearsStr);
		BigDecimal vWeight = new BigDecimal(
				this.getIntent().getExtras().getString("weight"));
		// "est" is optional, and the empty string lets the weight line format without it instead
		// of printing "null".
		String vEst = this.getIntent().getExtras().getString("est");
		if(vEst==null) vEst = "";
		
		System.out.println("CALC2");
		System.out.println("years:"+vYears);

		// Maintenance fluids use three weight bands: 4 per kg up to 10 kg, then 2 per kg for the
		// next 10 kg, then 1 per kg above 20 kg. For 10.5 kg: 40 + 0.5 × 2 = 41.
		BigDecimal vMaintenance;
		// The bands compare through doubleValue, so exactly 10 kg falls in the first band (40) and
		// exactly 20 kg in the second (40 + 10 × 2 = 60). The formulas meet at each boundary, so
		// the result never jumps between bands.
		if (vWeight.doubleValue() <= 10) {
			vMaintenance = new BigDecimal(4).multiply(vWeight);
		} else if (vWeight.doubleValue() <= 20) {
			// For 15 kg this gives 40 + (15 − 10) × 2 = 50.
			vMaintenance = new BigDecimal(40).add((vWeight
					.subtract(new BigDecimal(10))).multiply(new BigDecimal(2)));
		} else {
			// For 25 kg this gives 60 + (25 − 20) = 65. Maintenance skips setScale and keeps the
			// scale of the entered weight, so "25.5" gives "65.5".
			vMaintenance = new BigDecimal(60).add(vWeight
					.subtract(new BigDecimal(20)));
		}

		// The age line uses the years text as typed. The weight line uses BigDecimal.toString, so
		// an entry of "10.50" stays "10.50", and the est string goes into the same format call.
		System.out.println("CALC3");
		((TextView) this.findViewById(R.id.calc_age))
				.setText(this.getString(R.string.calc_patient_details_age,
						vYearsStr));
		((TextView) this.findViewById(R.id.calc_weight))
		.setText(this.getString(R.string.calc_patient_details_weight,
				vWeight.toString(), vEst));
		

		// Airway sizes use age: internal diameter is years/4 + 4 mm, oral depth years/2 + 12 cm
		// and nasal depth years/2 + 14 cm. divide with scale 2 and HALF_UP fixes two decimal
		// places, which cleanNumber then trims. For 6 years, 1.50 + 4 = "5.50" shows as "5.5mm",
		// 3.00 + 12 = "15.00" shows as "15cm", and nasal shows "17cm". For 3.5 years, 0.875 rounds
		// to 0.88, giving "4.88mm".
		System.out.println("CALC4");

		((TextView) this.findViewById(R.id.calc_ett_id))
				.setText(this
						.getString(
								R.string.calc_airway_management_ett_id,
								cleanNumber(vYears.divide(new BigDecimal(4), 2, RoundingMode.HALF_UP)
										.add(new BigDecimal(4)).toString())
										
										+ "mm"));
		((TextView) this.findViewById(R.id.calc_ett_oral))
				.setText(this
						.getString(
								R.string.calc_airway_management_ett_oral,

								cleanNumber(vYears.divide(new BigDecimal(2), 2, RoundingMode.HALF_UP)
										.add(new BigDecimal(12)).toString())
										+ "cm"));

		((TextView) this.findViewById(R.id.calc_ett_nasal))
				.setText(this
						.getString(
								R.string.calc_airway_management_ett_nasal,
								cleanNumber(vYears.divide(new BigDecimal(2), 2, RoundingMode.HALF_UP)
										.add(new BigDecimal(14)).toString())
										+ "cm"));

		// The LMA size is chosen by weight bands closed on the upper end: 5 kg gives "1", 5.01
		// gives "1.5" and 30 gives "2.5".
		String vLma;
		if (3 <= vWeight.doubleValue() && vWeight.doubleValue() <= 5) {
			vLma = "1";
		} else if (5 < vWeight.doubleValue() && vWeight.doubleValue() <= 10) {
			vLma = "1.5";
		} else if (10 < vWeight.doubleValue() && vWeight.doubleValue() <= 20) {
			vLma = "2";
		} else if (20 < vWeight.doubleValue() && vWeight.doubleValue() <= 30) {
			vLma = "2.5";
		} else {
			// Weights below 3 kg match no band and land here together with weights above 30 kg.
			vLma = "3";
		}
		((TextView) this.findViewById(R.id.calc_lma)).setText(this.getString(
				R.string.calc_airway_management_lma, vLma));

		((TextView) this.findViewById(R.id.calc_tidal_vol)).setText(this
				.getString(
						R.string.calc_airway_management_tidal_vol,cleanNumber(
								new BigDecimal(8).multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "ml"));

		((TextView) this.findViewById(R.id.calc_fluids_shock))
				.setText(this.getString(R.string.calc_fluid_management_shock,
						 cleanNumber(new BigDecimal(10).multiply(vWeight)
								.setScale(2, RoundingMode.HALF_UP).toString()),
								 cleanNumber(new BigDecimal(20).multiply(vWeight)
								.setScale(2, RoundingMode.HALF_UP).toString())));
		
		((TextView) this.findViewById(R.id.calc_fluids_maint))
		.setText(this.getString(R.string.calc_fluid_management_maint,
				cleanNumber(vMaintenance.toString()) + "ml/hr"));

		((TextView) this.findViewById(R.id.calc_est_blood_vol))
				.setText(this.getString(
						R.string.calc_fluid_management_est_blood_vol,
						cleanNumber(new BigDecimal(80).multiply(vWeight)
								.setScale(2, RoundingMode.HALF_UP).toString())
								+ "ml"));

		// The CVP text is picked from weight bands and passed whole into the format string.
		String vCvp;
		// These bands are closed on the lower end and open on the upper, unlike the LMA bands. So
		// 6.0 kg falls in the second band and 5.99 in the first.
		if (3.0 <= vWeight.doubleValue() && vWeight.doubleValue() < 6.0) {
			vCvp = "4-5F & 5-6cm";
		}else if (6.0 <= vWeight.doubleValue() && vWeight.doubleValue() < 10.0) {
			vCvp = "5-7F & 6-7.5cm";
		}else if (10.0 <= vWeight.doubleValue() && vWeight.doubleValue() < 12.0) {
			vCvp = "5-7F & 7-8cm";
		}else if (12.0 <= vWeight.doubleValue() && vWeight.doubleValue() < 15.0) {
			vCvp = "7F & 7.5-9.5cm";
		}else if (15.0 <= vWeight.doubleValue() && vWeight.doubleValue() < 19.0) {
			vCvp = "7-8F & 8.5-10.5cm";
		}else if (19.0 <= vWeight.doubleValue() && vWeight.doubleValue() < 25.0) {
			vCvp = "7-8F & 9.5-11.5cm";
		}else if (25.0 <= vWeight.doubleValue() && vWeight.doubleValue() < 31.0) {
			vCvp = "7-8.5F & 10-13cm";
		}else if (31.0 <= vWeight.doubleValue() && vWeight.doubleValue() < 37.0) {
			vCvp = "7-8.5F & 12-14cm";
		}else{
			// Weights below 3 kg and those of 37 kg or more take this branch. From here on, each
			// line multiplies weight by a per-kg factor, rounds with setScale(2, HALF_UP), trims
			// through cleanNumber and appends a unit. Factors built with new BigDecimal(double),
			// such as 0.1, carry the double's full binary expansion, so setScale is what brings
			// them to two places: 0.1 × 12 becomes 1.20 and shows as "1.2". Products that skip
			// setScale, such as 2 × weight or weight alone, keep the entered scale, so "12.5"
			// gives "25.0" and then "25". cleanNumber has to run before the unit is added, since
			// it tests the end of the string. Several calls pass "%" as a format argument, which
			// fills a placeholder in the string resource with a percent sign.
			vCvp = "7-8.5F & 13-15cm";
		}

		((TextView) this.findViewById(R.id.calc_cvp)).setText(this.getString(
				R.string.calc_cardio_management_cvp, vCvp));

		((TextView) this.findViewById(R.id.calc_cardioversion))
				.setText(this
						.getString(R.string.calc_cardio_management_cardioversion,
								cleanNumber(new BigDecimal(0.5).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString()),
								cleanNumber(vWeight.toString()),
										cleanNumber(new BigDecimal(2).multiply(vWeight).toString())));
		
		
		((TextView) this.findViewById(R.id.calc_defib))
		.setText(this.getString(R.string.calc_cardio_management_defib,
				cleanNumber(new BigDecimal(4).multiply(vWeight)
		.setScale(2, RoundingMode.HALF_UP).toString()) 
		+"J"));

		((TextView) this.findViewById(R.id.calc_adrenaline_bolus))
		.setText(this
				.getString(R.string.calc_cardio_management_andrenaline_bolus,
						cleanNumber(new BigDecimal(10).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()) + "mcg"));
		
		((TextView) this.findViewById(R.id.calc_adrenaline_ett))
		.setText(this
				.getString(R.string.calc_cardio_management_andrenaline_ett,
						cleanNumber(new BigDecimal(20).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()) + "mcg"));
		
		
		((TextView) this.findViewById(R.id.calc_atropine_iv))
		.setText(this
				.getString(R.string.calc_unsorted_atropine_iv,
						cleanNumber(new BigDecimal(20).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()) + "mcg"));
		
		((TextView) this.findViewById(R.id.calc_atropine_ett))
		.setText(this
				.getString(R.string.calc_unsorted_atropine_ett,
						cleanNumber(new BigDecimal(40).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()) + "mcg"));
		

		((TextView) this.findViewById(R.id.calc_dextrose))
		.setText(this
				.getString(R.string.calc_unsorted_dextrose,
						"%",
						cleanNumber(new BigDecimal(2).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()) + "ml"));
		
		((TextView) this.findViewById(R.id.calc_cacl))
		.setText(this
				.getString(R.string.calc_unsorted_cacl,
						"%",
						cleanNumber(new BigDecimal(.2).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()) + " ml (NB Slowly)"));

		((TextView) this.findViewById(R.id.calc_andenosine_rapid))
		.setText(this
				.getString(R.string.calc_unsorted_adenosine_iv,
						cleanNumber(new BigDecimal(.1).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()) + "mg"));

		((TextView) this.findViewById(R.id.calc_andenosine_repeat))
		.setText(this
				.getString(R.string.calc_unsorted_adenosine_dose,
						cleanNumber(new BigDecimal(.2).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()) + "mg"));
	
		((TextView) this.findViewById(R.id.calc_esmolol_bolus))
		.setText(this
				.getString(R.string.calc_unsorted_esmolol_bolus,
						cleanNumber(new BigDecimal(.1).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()), 
								cleanNumber(new BigDecimal(0.5).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())));
		
		((TextView) this.findViewById(R.id.calc_esmolol_infusion))
		.setText(this
				.getString(R.string.calc_unsorted_esmolol_infusion,
						cleanNumber(new BigDecimal(.025).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()),
								cleanNumber(new BigDecimal(.2).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())));
		
		((TextView) this.findViewById(R.id.calc_labetalol))
		.setText(this
				.getString(R.string.calc_unsorted_labetalol,
		cleanNumber(new BigDecimal(0.25).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString()) + "mg"));
		
		((TextView) this.findViewById(R.id.calc_lidocaine))
		.setText(this
				.getString(R.string.calc_unsorted_lidocaine,
				cleanNumber(vWeight.toString()) + "mg"));
		
		((TextView) this.findViewById(R.id.calc_amiodarone_loading))
		.setText(this
				.getString(R.string.calc_unsorted_amiodarone_loading,
				cleanNumber(new BigDecimal(5).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())  + "mg"));
		
		((TextView) this.findViewById(R.id.calc_amiodarone_maint))
		.setText(this
				.getString(R.string.calc_unsorted_amiodarone_maint,
				cleanNumber(new BigDecimal(.005).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString()),
				new BigDecimal(.01).multiply(vWeight).setScale(
						2, RoundingMode.HALF_UP).toString()));
		
		((TextView) this.findViewById(R.id.calc_digoxin_loading))
		.setText(this
				.getString(R.string.calc_unsorted_digoxin_loading,
				cleanNumber(new BigDecimal(0.015).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())+ "mg"));
		
		((TextView) this.findViewById(R.id.calc_digoxin_maint))
		.setText(this
				.getString(R.string.calc_unsorted_digoxin_maint,
				cleanNumber(new BigDecimal(0.005).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())+ "mg"));
		
		((TextView) this.findViewById(R.id.calc_ephedrine))
		.setText(this
				.getString(R.string.calc_unsorted_ephedrine,
				cleanNumber(new BigDecimal(0.1).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())+ "mg"));

		((TextView) this.findViewById(R.id.calc_phenylephrine))
		.setText(this
				.getString(R.string.calc_unsorted_phenylephrine,
				cleanNumber(vWeight.toString())+ "mcg"));
		
		((TextView) this.findViewById(R.id.calc_succinycholine))
		.setText(this
				.getString(R.string.calc_unsorted_succinycholine,
						cleanNumber(new BigDecimal(2).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()),
						cleanNumber(new BigDecimal(3).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())));
		
		((TextView) this.findViewById(R.id.calc_atracurium))
		.setText(this
				.getString(R.string.calc_unsorted_atracurium,
				cleanNumber(new BigDecimal(0.5).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString()) + "mg"));
		
		((TextView) this.findViewById(R.id.calc_cisatracurium))
		.setText(this
				.getString(R.string.calc_unsorted_cistracurium,
				cleanNumber(new BigDecimal(0.15).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())+ "mg"));
		
		((TextView) this.findViewById(R.id.calc_rocuronium))
		.setText(this
				.getString(R.string.calc_unsorted_rocuronium,cleanNumber(new BigDecimal(0.6).multiply(vWeight).setScale(
						2, RoundingMode.HALF_UP).toString()),
				cleanNumber(new BigDecimal(1.2).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())));
		
		((TextView) this.findViewById(R.id.calc_vecuronium))
		.setText(this
				.getString(R.string.calc_unsorted_vecuronium,
				cleanNumber(new BigDecimal(0.1).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())+ "mg"));
		
		((TextView) this.findViewById(R.id.calc_neostigmine))
		.setText(this
				.getString(R.string.calc_unsorted_neostigmine,
				cleanNumber(new BigDecimal(0.04).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())+ "mg"));
		
		((TextView) this.findViewById(R.id.calc_glycopyrrolate))
		.setText(this
				.getString(R.string.calc_unsorted_glycopyrrolate,
				cleanNumber(new BigDecimal(0.01).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())+ "mg"));
		
		((TextView) this.findViewById(R.id.calc_alfentanil))
		.setText(this
				.getString(R.string.calc_unsorted_alfentanil,
				cleanNumber(new BigDecimal(0.02).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())+ "mg"));
		
		((TextView) this.findViewById(R.id.calc_fentanyl))
		.setText(this
				.getString(R.string.calc_unsorted_fentanyl,
				cleanNumber(vWeight.toString()),
				cleanNumber(new BigDecimal(5).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())));
		
		((TextView) this.findViewById(R.id.calc_sufentanil))
		.setText(this
				.getString(R.string.calc_unsorted_sefentanil,
				cleanNumber(new BigDecimal(.5).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString()),
				cleanNumber(vWeight.toString())));
		
		((TextView) this.findViewById(R.id.calc_morphine))
		.setText(this
				.getString(R.string.calc_unsorted_morphine,
						cleanNumber(new BigDecimal(.1).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()),
								cleanNumber(new BigDecimal(0.2).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())));
		
		((TextView) this.findViewById(R.id.calc_remifentanil_bolus))
		.setText(this
				.getString(R.string.calc_unsorted_remifentanil_bolus,
						cleanNumber(new BigDecimal(0.25).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()),
								cleanNumber(vWeight.toString())));

		((TextView) this.findViewById(R.id.calc_remifentanil_infusion))
		.setText(this
				.getString(R.string.calc_unsorted_remifentanil_infusion,
						cleanNumber(new BigDecimal(0.05).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()),
								cleanNumber(new BigDecimal(2).multiply(vWeight).setScale(
										2, RoundingMode.HALF_UP).toString())));
		
		
		((TextView) this.findViewById(R.id.calc_propofol))
		.setText(this.getString(R.string.calc_unsorted_propofol,
						cleanNumber(new BigDecimal(2).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString()),
						cleanNumber(new BigDecimal(3).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString())));
			
		((TextView) this.findViewById(R.id.calc_midazolam_premed))
				.setText(this
						.getString(
								R.string.calc_unsorted_midazolam_premed,
								cleanNumber(new BigDecimal(0.5)
										.multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));
		((TextView) this.findViewById(R.id.calc_midazolam_iv))
				.setText(this
						.getString(
								R.string.calc_unsorted_midazolam_iv,
								cleanNumber(new BigDecimal(0.05)
										.multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));
		((TextView) this.findViewById(R.id.calc_ketamine_analgesia))
				.setText(this
						.getString(
								R.string.calc_unsorted_ketamine_analgesia,
								cleanNumber(new BigDecimal(0.5)
										.multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));

		((TextView) this.findViewById(R.id.calc_ketamine_induct))
				.setText(this.getString(
						R.string.calc_unsorted_ketamine_induction,
						cleanNumber(new BigDecimal(2)
								.multiply(vWeight)
								.setScale(2, RoundingMode.HALF_UP)
								.toString()) + "mg"));

		((TextView) this.findViewById(R.id.calc_ketamine_imi)).setText(this
				.getString(
						R.string.calc_unsorted_ketamine_imi,
						cleanNumber(new BigDecimal(10).multiply(vWeight)
								.setScale(2, RoundingMode.HALF_UP).toString())
								+ "mg"));

		((TextView) this.findViewById(R.id.calc_dexamethasone))
				.setText(this
						.getString(
								R.string.calc_unsorted_dexamethasone,
								cleanNumber(new BigDecimal(0.15)
										.multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));

		((TextView) this.findViewById(R.id.calc_droperidol))
				.setText(this
						.getString(
								R.string.calc_unsorted_droperidol,
								cleanNumber(new BigDecimal(10).multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mcg"));

		((TextView) this.findViewById(R.id.calc_mgso4))
				.setText(this
						.getString(
								R.string.calc_unsorted_mgso4,
								cleanNumber(new BigDecimal(30).multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));

		((TextView) this.findViewById(R.id.calc_paracetamol)).setText(this
				.getString(
						R.string.calc_unsorted_paracetamol,
						cleanNumber(new BigDecimal(15).multiply(vWeight).setScale(
								2, RoundingMode.HALF_UP).toString())
								+ "mg"));

		((TextView) this.findViewById(R.id.calc_bupivacaine))
				.setText(this
						.getString(
								R.string.calc_unsorted_bupivacaine,
								cleanNumber(new BigDecimal(2.5)
										.multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));

		((TextView) this.findViewById(R.id.calc_cefazolin))
				.setText(this
						.getString(
								R.string.calc_unsorted_cefazolin,
								cleanNumber(new BigDecimal(30).multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));

		((TextView) this.findViewById(R.id.calc_amoxicillin))
				.setText(this
						.getString(
								R.string.calc_unsorted_amoxicillin,
								cleanNumber(new BigDecimal(30).multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));

		((TextView) this.findViewById(R.id.calc_clindamycin))
				.setText(this
						.getString(
								R.string.calc_unsorted_clindamycin,
								cleanNumber(new BigDecimal(20).multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));

		((TextView) this.findViewById(R.id.calc_dantrolene_loading))
				.setText(this
						.getString(
								R.string.calc_unsorted_dantrolene_loading,
								cleanNumber(new BigDecimal(2.5)
										.multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));

		((TextView) this.findViewById(R.id.calc_dantrolene_maint))
				.setText(this
						.getString(
								R.string.calc_unsorted_dantrolene_maint,
								cleanNumber(vWeight.toString())
										+ "mg/hr"));

		((TextView) this.findViewById(R.id.calc_rx_hyperkalemia))
				.setText(this
						.getString(R.string.calc_unsorted_rx_hyperkalaemia,
								"%",
								cleanNumber(new BigDecimal(0.5).multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString()), "%",
								cleanNumber(new BigDecimal(2).multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString()),
								cleanNumber(new BigDecimal(0.05)
										.multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())));

		((TextView) this.findViewById(R.id.calc_mannitol)).setText(this
				.getString(R.string.calc_unsorted_mannitol,
						cleanNumber(new BigDecimal(0.25).multiply(vWeight)
								.setScale(2, RoundingMode.HALF_UP)
								.toString()),
						cleanNumber(vWeight.toString())));

		((TextView) this.findViewById(R.id.calc_naloxone))
				.setText(this
						.getString(
								R.string.calc_unsorted_naloxone,
								cleanNumber(new BigDecimal(0.01)
										.multiply(vWeight)
										.setScale(2, RoundingMode.HALF_UP)
										.toString())
										+ "mg"));

		((TextView) this.findViewById(R.id.calc_sodium_bicarb))
				.setText(this
						.getString(
								R.string.calc_unsorted_sodium_bicarbonate,
								cleanNumber(vWeight.toString())
								+ "mEq"));

	}

	// Trims trailing zeros from a decimal string, e.g. "2.00" -> "2", "2.50" -> "2.5"
	private String cleanNumber(String pDec) {
		// This trims assuming the input has two decimal places or fewer, which is what setScale(2,
		// …) produces elsewhere in this class. "2.00" and "2.0" become "2" and "2.50" becomes
		// "2.5", while "2.05" and "20" are returned unchanged.
		if (pDec.endsWith(".00")) {
			// Cutting three characters removes the point along with both zeros, so the result is a
			// whole number with no trailing point.
			return pDec.substring(0, pDec.length() - 3);
		} else if (pDec.endsWith(".0")) {
			// One-place strings come from products that skip setScale or from a weight entered as,
			// say, "12.0".
			return pDec.substring(0, pDec.length() - 2);
		} else if (pDec.contains(".") && pDec.endsWith("0")) {
			// Only one zero is removed here. That is enough because two-zero endings were handled
			// above, and the "." test keeps whole numbers such as "100" intact.
			return pDec.substring(0, pDec.length() - 1);
		}
		// Strings whose last digit is nonzero, or that have no decimal point, come back unchanged.
		return pDec;
	}

}
