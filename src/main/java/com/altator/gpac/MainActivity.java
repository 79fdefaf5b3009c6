package com.altator.gpac;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.ToggleButton;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
 * First Screen activity where patient paramaters are captured eg patient age & weight
 */
public class MainActivity extends Activity
{
	private Context mContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mContext = this;

		//Remove title bar
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_main);

		initializeDB();

		// Capture parent reference
		final DatePicker datePicker = findViewById(R.id.datePicker1);

		List<String> spinnerWeightArray =  new ArrayList<String>();

		// Load weight array
		int i=0;
		// Whole-kilogram choices run from 0 to 200 inclusive, and index 0 means no weight entered.
		while (i <= 200)
		{
			spinnerWeightArray.add(String.valueOf(i));
			i+=1;
		}

		// Use adapter to populate the spinner
		ArrayAdapter<String> adapterWeight = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, spinnerWeightArray);
		adapterWeight.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Assign the adapter to the control
		final Spinner weightSpinner = findViewById(R.id.weight_spinner);
		weightSpinner.setAdapter(adapterWeight);

		List<String> spinnerWeightDecArray =  new ArrayList<String>();
		
		// Load weight array
		i=0;
		while (i <= 99)
		{
			// Pads values under ten to two digits so the decimal part reads correctly after the
			// "."; e.g. 5 becomes "05", giving "12.05".
			if(i<10)
			{
				spinnerWeightDecArray.add("0"+String.valueOf(i));
			}
			else
			{
				spinnerWeightDecArray.add(String.valueOf(i));	
			}

			i+=1;
		}

		// Use adapter to populate the spinner
		ArrayAdapter<String> adapterDec = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, spinnerWeightDecArray);
		adapterDec.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Assign adapter to the control
		final Spinner weightSpinnerDec = findViewById(R.id.weight_decimal_spinner);
		weightSpinnerDec.setAdapter(adapterDec);

		// Initialize toggle
		final ToggleButton toggleButton = findViewById(R.id.toggleButton1); 
		toggleButton.getBackground().setAlpha(60);

		// Set transparency of button
		findViewById(R.id.button1).getBackground().setAlpha(60);

		// Validate and compute button pressed
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				// Get Age
				final BigDecimal vYears = getAgeFromDatePicker(datePicker).setScale(2);

				if(vYears.doubleValue() <0)
				{
					//Check dob entered is not later than present date
					showMessageDialog(getString(R.string.error_dob));
				}
				else
				{
					System.out.println("vYears - "+vYears);

					// Get Weight
					final String vWeight = (String) weightSpinner.getSelectedItem();
					System.out.println("vWeight - "+vWeight);

					// Get Decimal Weight
					final String vWeightDec = (String) weightSpinnerDec.getSelectedItem();
					System.out.println("vWeightDec - "+vWeightDec);

					//Check if children and estimate was entered
					if(vYears.doubleValue()<=1 && (vWeight+"."+vWeightDec).equals("0.00"))
					{
						showMessageDialog(getString(R.string.error_weight));
					}
					else
					{
						// Send to Calc Activity
						final Intent vIntent = new Intent(mContext, CalcActivity.class);

						// Pass parameters via bundle
						final Bundle vBundle = new Bundle();
						vBundle.putString("years", vYears.toString());
						
						// "0.00" means both spinners are left at their first entry, which counts
						// as no weight entered.
						if((vWeight+"."+vWeightDec).equals("0.00"))
						{
							// With no weight entered, weight is estimated as 2 x years + 9,
							// rounded half up to 2 places; e.g. 3.50 years gives 16.00.
							vBundle.putString("weight", ((vYears.multiply(new BigDecimal(2))).add(new BigDecimal(9))).setScale(2,BigDecimal.ROUND_HALF_UP).toString());
							vBundle.putString("est", getString(R.string.input_weight_est));
						}
						else
						{
							String vTotalWeight = vWeight+"."+vWeightDec;
							// This compares against the toggle's visible text, so the units depend
							// on that label matching "lbs" exactly.
							if(toggleButton.getText().equals("lbs"))
							{
								// Convert from lbs to kg
								BigDecimal vPounds = new BigDecimal(vTotalWeight);
								// The factor is built from a double, so the BigDecimal holds the
								// binary value of 0.45359237. The product is rounded to 2 places,
								// so this does not reach the output; e.g. 10.00 lbs gives 4.54.
								BigDecimal vMultFactor = new BigDecimal(0.45359237);
								BigDecimal vTotal = vPounds.multiply(vMultFactor).setScale(2,BigDecimal.ROUND_HALF_UP);
								vTotalWeight = vTotal.toString();
							}
							vBundle.putString("weight", vTotalWeight);
						}
						vIntent.putExtras(vBundle);
							
						MainActivity.this.startActivity(vIntent);
					}
				}
			}
		});

		// Open setting activity
		findViewById(R.id.settings_button).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View v)
			{
				// Opening settings is wrapped in a try so any failure is shown in a dialog rather
				// than ending the activity.
				try
				{
					Intent vIntent = new Intent(mContext, SettingsActivity.class);
					MainActivity.this.startActivity(vIntent);
				}
				catch(Exception e)
				{
					showMessageDialog(e.getMessage());
				}
				catch(Throwable et)
				{
					showMessageDialog(et.getMessage());
				}
			}
		});
	}

	private void showMessageDialog(String pMessage)
	{
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle("Alert");
		alertDialog.setMessage(pMessage);

		alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.dismiss();
			}
		});

		alertDialog.show();
	}

	private static BigDecimal getAgeFromDatePicker(final DatePicker datePicker)
	{
		final int day = datePicker.getDayOfMonth();
		final int month = datePicker.getMonth();
		final int year = datePicker.getYear();
		final Calendar vCal = Calendar.getInstance();
		final Date vNow = vCal.getTime();

		final Calendar calendar = Calendar.getInstance();
		// Only year, month and day are set; the time of day stays at the current time, so the
		// difference is whole days give or take milliseconds. The month is zero-based, as
		// DatePicker returns it.
		calendar.set(year, month, day);

		final Date vBirth = calendar.getTime();

		// A birth date after today gives a negative difference, and the caller rejects that.
		final long vDiff = vNow.getTime() - vBirth.getTime();

		System.out.println("vDiff="+vDiff);
		return millisecondsToYears(vDiff);
	}

	private static BigDecimal millisecondsToYears(final long milliseconds)
	{
		// Milliseconds become seconds, cut to 2 decimal places; e.g. 1234567 ms gives 1234.56
		// s, and the few milliseconds by which a birth today comes out negative give 0.00.
		final BigDecimal vSecs = (new BigDecimal(milliseconds).divide(new BigDecimal("1000"))).setScale(2,BigDecimal.ROUND_DOWN);
		System.out.println("sts 1 vSecs="+vSecs.toString());

		// Divides by a 365-day year in seconds, so leap days are ignored. The result keeps the
		// scale of vSecs (2) and rounds away from zero, so any part of a hundredth counts as a full
		// one, and a birth date after today stays below zero.
		final BigDecimal vYears = vSecs.divide(new BigDecimal("31536000"),BigDecimal.ROUND_UP);

		System.out.println("sts 2 vYes="+vYears);
		return vYears;
	}

	/*
	 * Creates and seeds the groups table
	 */
	private void initializeDB()
    {
    	SQLiteDatabase vSQLiteDatabase = openOrCreateDatabase("GPAC", MODE_PRIVATE, null);
        vSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS GROUPS(GROUP_ID INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, NAME VARCHAR NOT NULL UNIQUE, POSITION INTEGER NOT NULL)");
        int numRows = (int) DatabaseUtils.queryNumEntries(vSQLiteDatabase, "GROUPS");
        
        // Seeds the rows only into an empty table, so each run of this method does not add them
        // again.
        if(numRows==0)
        {
        	// Load groups in order
        	vSQLiteDatabase.execSQL("INSERT or replace INTO GROUPS(NAME, POSITION) VALUES('Local anaesthetics', 1)");
        	vSQLiteDatabase.execSQL("INSERT or replace INTO GROUPS(NAME, POSITION) VALUES('General anaesthetics', 2)");
        	vSQLiteDatabase.execSQL("INSERT or replace INTO GROUPS(NAME, POSITION) VALUES('Intravenous opioid analgesic agents', 3)");
        	vSQLiteDatabase.execSQL("INSERT or replace INTO GROUPS(NAME, POSITION) VALUES('Muscle relaxants', 4)");
        	vSQLiteDatabase.execSQL("INSERT or replace INTO GROUPS(NAME, POSITION) VALUES('Intravenous reversal agents', 5)");
        }
        
        vSQLiteDatabase.close();
        
        List<Group> vList = getAllGroups();
		if(vList!=null)
		{
			for(Group vGrp : vList)
			{
				System.out.println(vGrp.getId()+"\t, "+vGrp.getName()+"\t, "+vGrp.getPosition());
			}
		}
    }
    
    public List<Group> getAllGroups()
    {
    	List <Group>vGroups = new ArrayList<Group>();
        
        SQLiteDatabase db = openOrCreateDatabase("GPAC", MODE_PRIVATE, null);
         
        // Select All Query
        String selectQuery = "SELECT * FROM GROUPS";
 
        Cursor vCursor = db.rawQuery(selectQuery, null);
 
         if(vCursor != null)
         {
        	// The do-while reads the first row without checking the result of moveToFirst, so the
        	// table must hold at least one row.
        	vCursor.moveToFirst();
        	// looping through all rows and adding to list
            do 
            {
            	Group vGrp = new Group();
            	// Columns are read by position, so they follow the order in the CREATE TABLE: id,
            	// name, position.
            	vGrp.setId(vCursor.getInt(0));
            	vGrp.setName(vCursor.getString(1));
            	vGrp.setPosition(vCursor.getInt(2));
                
                // Adding group to list
                vGroups.add(vGrp);
            } while (vCursor.moveToNext());
            vCursor.close();
         }
        db.close();
         
        return vGroups;
    }
    
    private void initializeData()
    {
    	
    	
    	
    }
}
