package com.altator.gpac;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.FileOutputStream;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/*
 * The start of the app, not a test: under Robolectric, its host, it does what Android's launcher
 * and the user's taps would do, then prints the screen that shows next and saves it as
 * target/screen.png. Run it as
 *   mvn -q test -Dtest=Launch -Ddob=2020-06-15 -Dweight=20 -Ddecimal=00 -Dunit=kg
 * (-Dunit=lbs for pounds, -Dsettings=true to tap the settings button instead).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch
{
	@Test
	public void start() throws Exception
	{
		MainActivity vMain = startMain();
		Intent vNext;
		// True only when the property reads "true", ignoring case.
		if(Boolean.getBoolean("settings"))
		{
			vNext = tap(vMain, R.id.settings_button);
		}
		else
		{
			// dob has no default and must be yyyy-MM-dd, or parse throws. weight and decimal
			// default to 0. Any unit but "lbs" means kg.
			enter(vMain, LocalDate.parse(System.getProperty("dob")), Integer.parseInt(System.getProperty("weight", "0")),
					Integer.parseInt(System.getProperty("decimal", "0")), "lbs".equals(System.getProperty("unit")));
			vNext = tap(vMain, R.id.button1);
		}

		View vScreen;
		// An alert means the input was refused, so it is captured instead of any next screen.
		AlertDialog vAlert = ShadowAlertDialog.getLatestAlertDialog();
		if(vAlert != null)
		{
			System.out.println("Alert: " + shadowOf(vAlert).getMessage());
			vScreen = vAlert.getWindow().getDecorView();
		}
		else
		{
			Activity vShown = show(vNext);
			System.out.println("Screen: " + vShown.getClass().getSimpleName());
			printTexts(vShown.getWindow().getDecorView());
			vScreen = vShown.getWindow().getDecorView();
		}
		// Runs pending main-thread work so the view is laid out before drawing. createBitmap
		// throws on a zero width or height.
		shadowOf(Looper.getMainLooper()).idle();

		Bitmap vBitmap = Bitmap.createBitmap(vScreen.getWidth(), vScreen.getHeight(), Bitmap.Config.ARGB_8888);
		vScreen.draw(new Canvas(vBitmap));
		// Relative to the working directory, which is the project root under mvn.
		try(FileOutputStream vOut = new FileOutputStream("target/screen.png"))
		{
			vBitmap.compress(Bitmap.CompressFormat.PNG, 100, vOut);
		}
		System.out.println("Saved target/screen.png");
	}

	// Starts MainActivity as Android's launcher does.
	static MainActivity startMain()
	{
		Intent vIntent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		return Robolectric.buildActivity(MainActivity.class, vIntent).setup().get();
	}

	// Sets the birth date, the whole kilograms (or pounds), the decimals and the units.
	static void enter(MainActivity pMain, LocalDate pBirth, int pWhole, int pDecimal, boolean pLbs)
	{
		((DatePicker) pMain.findViewById(R.id.datePicker1)).updateDate(pBirth.getYear(), pBirth.getMonthValue() - 1, pBirth.getDayOfMonth());
		((Spinner) pMain.findViewById(R.id.weight_spinner)).setSelection(pWhole);
		((Spinner) pMain.findViewById(R.id.weight_decimal_spinner)).setSelection(pDecimal);
		((ToggleButton) pMain.findViewById(R.id.toggleButton1)).setChecked(pLbs);
	}

	// Taps a button and gives the intent of the activity that it started, or null.
	static Intent tap(MainActivity pMain, int pButton)
	{
		pMain.findViewById(pButton).performClick();
		// Null when the tap started nothing, as when an alert was shown.
		return shadowOf(pMain).getNextStartedActivity();
	}

	// Starts the activity that an intent names, as Android would.
	static Activity show(Intent pIntent) throws ClassNotFoundException
	{
		// Needs an explicit component. asSubclass throws if the class is not an Activity.
		Class<? extends Activity> vClass = Class.forName(pIntent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(vClass, pIntent).setup().get();
	}

	private static void printTexts(View pView)
	{
		// Buttons, ToggleButton among them, are TextViews too; they are skipped so only labels
		// print.
		if(pView instanceof TextView && !(pView instanceof Button))
		{
			System.out.println(((TextView) pView).getText());
		}
		else if(pView instanceof ViewGroup)
		{
			for(int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
			{
				printTexts(((ViewGroup) pView).getChildAt(i));
			}
		}
	}
}
