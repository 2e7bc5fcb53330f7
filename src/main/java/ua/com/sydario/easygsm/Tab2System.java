/*
 * Loads the system settings of the record chosen by the activity's "name" extra into text fields,
 * a switch and three radio groups, and shows defaults where stored numbers are zero. saveDB reads
 * the same widgets back and writes two rows: plain values through SystemUpdRec and SMS command
 * fragments through SystemSMSUpdRec. The widgets, db and the selection fields are static and
 * assigned in onCreateView, so saveDB depends on onCreateView having run first. EtChanger builds
 * each text field's SMS fragment by comparing the typed value with the stored one.
 */
package ua.com.sydario.easygsm;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Switch;

public class Tab2System extends Fragment {

	String TAG= "Log_Tag";
	/**
	 * Fields come in pairs: the plain "s" value goes to the system row and the "sms" value to the
	 * SMS row; they keep their last values between saveDB calls.
	 */
	String calltimess;
	String calltimessms;
	String workmodes;
	String workmodesms;
	String power_analise_s;
	String power_analise_sms;
	int workmodei;
	String lifepulses;
	String lifepulsesms;
	String moneynubs;
	String moneynubsms;
	String ok1s;
	String ok1sms;
	String ok2s;
	String ok2sms;
	int ok1i;
	int ok2i;
	String entrys;
	String exits;
	
	/**
	 * Static, so every instance of this fragment shares the widgets from the latest onCreateView.
	 */
	static EditText calltimes, lifepulse, moneynumb, entry, exit;
	static  Switch power_analise;
	static RadioGroup workmode, ok1mode, ok2mode;
	static DB db;
	static	String selection;
	static String[] selectionArgs;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View vSys = inflater.inflate(R.layout.system, container, false);
		
    	calltimes = (EditText) vSys.findViewById(R.id.call_times_et);
		lifepulse = (EditText) vSys.findViewById(R.id.life_pulse_et);
		moneynumb = (EditText) vSys.findViewById(R.id.money_number_et);
		entry = (EditText) vSys.findViewById(R.id.entry_et);
		exit = (EditText) vSys.findViewById(R.id.exit_et);
		power_analise = (Switch) vSys.findViewById(R.id.power_analise_sw);
		workmode = (RadioGroup) vSys.findViewById(R.id.workmoderg);
		ok1mode = (RadioGroup) vSys.findViewById(R.id.ok1rg);
		ok2mode = (RadioGroup) vSys.findViewById(R.id.ok2rg);
		
		// Opened only for the initial load and closed again below; saveDB reopens the same static
		// db.
		db = new DB(getActivity());
	    db.open();

	    String name = getActivity().getIntent().getStringExtra("name");
	    
	    selection = "name = ?";
		selectionArgs = new String[]{name};
		
		Cursor c = db.SystemRec(selection, selectionArgs);
    	
    	// With no matching row, the widgets keep their layout defaults.
    	if (c.moveToFirst()) {
    		
    		int cnCallTimesIndex = c.getColumnIndex("calltimes");
            int cnWorkModeIndex = c.getColumnIndex("workmode");
            int cnPowerAnaliseIndex = c.getColumnIndex("poweranalise");
            int cnLifePulseIndex = c.getColumnIndex("lifepulse");
            int cnMoneyNumberIndex = c.getColumnIndex("moneynumber");
            int cnOk1ModeIndex = c.getColumnIndex("ok1mode");
            int cnOk2ModeIndex = c.getColumnIndex("ok2mode");
            int cnEntryIndex = c.getColumnIndex("entry");
            int cnExitIndex = c.getColumnIndex("exit");
            
            // A stored 0 means unset, so the field shows a default instead; for example, a stored
            // 0 shows "3" and a stored 5 shows "5".
            if (c.getInt(cnCallTimesIndex)==0){calltimes.setText("3");}
			 else {calltimes.setText(c.getString(cnCallTimesIndex));}
            if (c.getInt(cnLifePulseIndex)==0){lifepulse.setText("12");}
			 else {lifepulse.setText(c.getString(cnLifePulseIndex));}
             // Compared as text, not as an int, because the value can be a USSD-style string such
             // as the "*111#" default.
             if (c.getString(cnMoneyNumberIndex).equals("0")){moneynumb.setText("*111#");}
			 else {moneynumb.setText(c.getString(cnMoneyNumberIndex));}
            if (c.getInt(cnEntryIndex)==0){entry.setText("20");}
			 else {entry.setText(c.getString(cnEntryIndex));}
            if (c.getInt(cnExitIndex)==0){exit.setText("20");}
			 else {exit.setText(c.getString(cnExitIndex));}
            if (c.getInt(cnPowerAnaliseIndex)==0){
            	power_analise.setChecked(false);
            	}
			 else {
				 power_analise.setChecked(true);
			 	}
           // Stored codes outside 0–2 leave the group as laid out; the same applies to codes
           // outside 0–4 for the two ok groups below.
           if (c.getInt(cnWorkModeIndex)==0){
        	   workmode.check(R.id.free_work);
			  }
			  else if (c.getInt(cnWorkModeIndex)==1){
				  workmode.check(R.id.daily_alarm);
				  }
					  else if (c.getInt(cnWorkModeIndex)==2){
						  workmode.check(R.id.pc16out);
						  }
            if (c.getInt(cnOk1ModeIndex)==0){
         	   ok1mode.check(R.id.ok1mono);
			  }
			  else if (c.getInt(cnOk1ModeIndex)==1){
				  ok1mode.check(R.id.ok1bistab);
				  }
					  else if (c.getInt(cnOk1ModeIndex)==2){
						  ok1mode.check(R.id.ok1indication);
						  }
						  else if (c.getInt(cnOk1ModeIndex)==3){
							  ok1mode.check(R.id.ok1led);
							  }
							  else if (c.getInt(cnOk1ModeIndex)==4){
								  ok1mode.check(R.id.ok1outsignal);
								  }
            if (c.getInt(cnOk2ModeIndex)==0){
                ok2mode.check(R.id.ok2mono);
			  }
			  else if (c.getInt(cnOk2ModeIndex)==1){
				  ok2mode.check(R.id.ok2bistab);
				  }
					  else if (c.getInt(cnOk2ModeIndex)==2){
						  ok2mode.check(R.id.ok2indication);
						  }
						  else if (c.getInt(cnOk2ModeIndex)==3){
							  ok2mode.check(R.id.ok2led);
							  }
							  else if (c.getInt(cnOk2ModeIndex)==4){
								  ok2mode.check(R.id.ok2outsignal);
								  }
    		}
    	c.close();
    	
		db.close();
		
		return vSys;
	}
	
	public void saveDB(String name, String id){
		
		// Needed because onCreateView closed the connection after loading.
		db.open();
		
		selection = "name = ?";
		selectionArgs = new String[]{name};
		Cursor ssms = db.SystemSMSRec(selection, selectionArgs);

		// Nothing is written unless an SMS row exists for this name.
		if (ssms.moveToFirst()){
			selection = "name = ?";
			selectionArgs = new String[]{name};
			Cursor c = db.SystemRec(selection, selectionArgs);
			// The text-field SMS strings are rebuilt only when the system row also exists;
			// otherwise they keep their previous values.
			if(c.moveToFirst()){
			int cnCallTimesIndex = ssms.getColumnIndex("calltimes");
            int cnLifePulseIndex = ssms.getColumnIndex("lifepulse");
            int cnMoneyNumberIndex = ssms.getColumnIndex("moneynumber");
            int cnEntryIndex = ssms.getColumnIndex("entry");
            int cnExitIndex = ssms.getColumnIndex("exit");
            
            int cnCallTimesIndexA = c.getColumnIndex("calltimes");
            int cnLifePulseIndexA = c.getColumnIndex("lifepulse");
            int cnMoneyNumberIndexA = c.getColumnIndex("moneynumber");
            int cnEntryIndexA = c.getColumnIndex("entry");
            int cnExitIndexA = c.getColumnIndex("exit");
            
            // For example, if "4" is typed where "3" is stored, the result is "%084"; if the value
            // is unchanged, the stored SMS string is kept.
            calltimess = EtChanger(calltimes.getText().toString(), c.getString(cnCallTimesIndexA), ssms.getString(cnCallTimesIndex),"%08");
            // Pads a single digit to two before both the comparison and the write, so "5" becomes
            // "05" and, against a stored "12", yields "%1105".
            if(lifepulse.getText().length()==1){lifepulse.setText("0"+lifepulse.getText().toString());}
            lifepulses = EtChanger(lifepulse.getText().toString(), c.getString(cnLifePulseIndexA), ssms.getString(cnLifePulseIndex),"%11");
			moneynubs = EtChanger(moneynumb.getText().toString(), c.getString(cnMoneyNumberIndexA), ssms.getString(cnMoneyNumberIndex),"%12");
			// An empty prefix means a changed entry or exit value goes into the SMS row as the
			// bare number.
			entrys = EtChanger(entry.getText().toString(), c.getString(cnEntryIndexA), ssms.getString(cnEntryIndex),"");
			Log.d(TAG, "Entry = "+entrys);
			exits = EtChanger(exit.getText().toString(), c.getString(cnExitIndexA), ssms.getString(cnExitIndex),"");
			Log.d(TAG, "Exit = "+exits);
			}
			c.close();
		// The switch maps to "1" or "0" for the system row and to "%101" or "%100" for the SMS
		// row.
		if(power_analise.isChecked()){
			power_analise_s="1";
			power_analise_sms="%101";
		}else{
			power_analise_s="0";
			power_analise_sms="%100";
		}
		
		// The three checks are independent ifs; if no listed button is checked, the mode fields
		// keep their earlier values.
		workmodei = workmode.getCheckedRadioButtonId();
		if(workmodei == R.id.free_work){
			workmodes="0";
			workmodesms="%090";
			}
		if(workmodei == R.id.daily_alarm){
			workmodes="1";
			workmodesms="%091";
			}
		if(workmodei == R.id.pc16out){
			workmodes="2";
			workmodesms="%092";
			}
	
		// The checked button maps to a code 0–4 and to "%18" followed by that code, for example
		// ok1bistab gives "1" and "%181".
		ok1i= ok1mode.getCheckedRadioButtonId();
		if (ok1i==R.id.ok1mono){ok1s="0";ok1sms="%180";}
		else if (ok1i==R.id.ok1bistab){ok1s="1";ok1sms="%181";}
		else if (ok1i==R.id.ok1indication){ok1s="2";ok1sms="%182";}
		else if (ok1i==R.id.ok1led){ok1s="3";ok1sms="%183";}
		else if (ok1i==R.id.ok1outsignal){ok1s="4";ok1sms="%184";}
	
		// Uses the same mapping with the "%19" prefix.
		ok2i= ok2mode.getCheckedRadioButtonId();
		if (ok2i==R.id.ok2mono){ok2s="0";ok2sms="%190";}
		else if (ok2i==R.id.ok2bistab){ok2s="1";ok2sms="%191";}
		else if (ok2i==R.id.ok2indication){ok2s="2";ok2sms="%192";}
		else if (ok2i==R.id.ok2led){ok2s="3";ok2sms="%193";}
		else if (ok2i==R.id.ok2outsignal){ok2s="4";ok2sms="%194";}

		// Both updates find the row by id and write name into it.
		db.SystemUpdRec(name, calltimes.getText().toString(), workmodes, power_analise_s, lifepulse.getText().toString(), moneynumb.getText().toString(), ok1s, ok2s, entry.getText().toString(), exit.getText().toString(), id);
		// Receives the SMS fragments built above, in the same argument order as the plain update.
		db.SystemSMSUpdRec(name, calltimess, workmodesms, power_analise_sms, lifepulses, moneynubs, ok1sms, ok2sms, entrys, exits, id);
		}
		// The SMS cursor is closed whether or not a row was found.
		ssms.close();
		db.close();
	}
	
	// Returns the SMS command for a changed value, otherwise the stored SMS string
	public String EtChanger(String localStr, String DBstr, String SMSstr, String prefix){
		String SMSString=SMSstr;
		// An unchanged value returns SMSstr as passed; for example, local "20" against stored "20"
		// returns the stored SMS string, while local "25" with prefix "%08" returns "%0825".
		if(DBstr.equals(localStr)){
			if(SMSstr.isEmpty()){SMSString = "";
			
			}
		}else{
			SMSString=prefix+localStr;

			}
		Log.i(TAG,"EtChanger (SMSString)="+SMSString);
		return SMSString;
	}
	
}
