/*
 * Registers a code entered by the user with a remote server over TCP, or shows the stored
 * registration value instead when one already exists. onCreate reads that value from the local
 * SQLite database and either wires the OK and clear buttons or hides the input form. OK checks the
 * code's length and a digit checksum, asks for confirmation, then starts CodeRegTask, whose worker
 * thread runs TCPclient to send one fixed-layout request line and read one reply. Replies are
 * handled by posting dialogs to the UI thread through totallayout, and accepted results write the
 * returned value back to the database.
 */
package com.ip4.base.act.conf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ip4.base.R;
import com.ip4.base.abs.ITF_ADDRESS;
import com.ip4.base.abs.ITF_ADDRESSADD;
import com.ip4.base.abs.MY_INTERFACE;
import com.ip4.base.data.DBAdapterQuery;
import com.ip4.base.util.WEEDS_UIHelpler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

public class ConfigCodeActivity extends Activity implements MY_INTERFACE, ITF_ADDRESSADD, ITF_ADDRESS, View.OnClickListener{

	private final int LIST_INT_ENTER_CODE = 7;
	
	/**
	 * These three 3-character prefixes open every request in this order, before the 20-character
	 * number field and the code.
	 */
	final String CODE_NUMBER = "201";
	final String CODE_BODY = "025";
	final String CODE_RESULT = "000";
	/**
	 * Exactly 20 spaces appended to the phone number so that substring(0, 20) never runs past the
	 * end; an 11-digit number ends up followed by 9 spaces.
	 */
	private final String VIRTUAL_CODE = "                    ";
	
	/**
	 * Code text read in onClick; the success dialog built later on the UI thread shows it again.
	 */
	private String _tcode1;
	
	/**
	 * Normalized local number; it stays empty when the telephony line number is null or 3
	 * characters or shorter.
	 */
	private String myPhoneNumber = "";
	
	private EditText codetext;
	private Button okBtn, clrBtn;
	
	private TextView HeaderTitleTextView, guideTextView01, guideTextView02, guideTextView03, areadyRegTextView;
	
	private LinearLayout totallayout;
	/**
	 * Created when the user confirms, and dismissed by TCPclient when a reply arrives or the
	 * exchange fails.
	 */
	private ProgressDialog pbdialog;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Only the stored registration value is read here, and the adapter is closed before any
		// view work.
		DBAdapterQuery mydbaq = new DBAdapterQuery(this, "myserviceinfos.sqlite", DB_VERSIONS);
		
		String _date = mydbaq.getCodeDate();
		Log.d("debug", "_date : " + _date);
		mydbaq.dbClose();
		
		setContentView(R.layout.config_code_layout);
		
		// The view fields used below are assigned nowhere else in this class, so they depend on
		// this mapping.
		WEEDS_UIHelpler.mappingViews(this);
		
		totallayout.setBackgroundColor(Color.WHITE);
		
		HeaderTitleTextView.setText(R.string.OptionTitle_Code);
		
		// A null or empty stored value means nothing is registered yet, so the input form stays
		// active; any other value hides it.
		if(_date == null || _date.length() == 0)
		{
			TelephonyManager systemService = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			final String _myPhoneNumber = systemService.getLine1Number();
			
			if(_myPhoneNumber != null && _myPhoneNumber.length() > 3)
			{
				int _length = _myPhoneNumber.length();
				
				// Example: "+821012345678" and "821012345678" both become "01012345678", because
				// the country prefix is replaced by a leading 0.
				if(_myPhoneNumber.substring(0, 3).equals("+82"))
				{
					myPhoneNumber = "0" + _myPhoneNumber.substring(3, _length);
				}
				else if(_myPhoneNumber.substring(0, 2).equals("82"))
				{
					myPhoneNumber = "0" + _myPhoneNumber.substring(2, _length);
				}
				else
				{
					// Any other form loses its first character and gains a 0, so "01012345678"
					// comes out unchanged.
					myPhoneNumber = "0" + _myPhoneNumber.substring(1, _length);
				}
				
			}
			
			// onClick dispatches on these tags, and they are set only on this branch, where the
			// buttons stay visible.
			okBtn.setTag("OK");
			clrBtn.setTag("CLR");
			
			okBtn.setOnClickListener(this);
			clrBtn.setOnClickListener(this);
		}
		else
		{
			okBtn.setVisibility(View.GONE);
			clrBtn.setVisibility(View.GONE);
			codetext.setVisibility(View.GONE);
			
			guideTextView01.setVisibility(View.GONE);
			guideTextView02.setVisibility(View.GONE);
			guideTextView03.setVisibility(View.GONE);
			
			
			// Expects at least 8 bytes: the text shown is the first 4, the next 2 and the next 2
			// joined by hyphens, so "12345678" is shown as "1234-56-78".
			byte[] _dates = _date.getBytes();
			
			areadyRegTextView.setVisibility(View.VISIBLE);
			areadyRegTextView.setText(new String(_dates, 0, 4) + "-" + new String(_dates, 4, 2) + "-" + new String(_dates, 6, 2) + "\n" + getString(R.string.CodeRegErrorAlready));
		}
		
		setContentView(totallayout);
	}
	
	
	@Override
	public void onClick(View v) {
		// Concatenating with "" turns a null tag into "null", so a view without a tag matches
		// neither branch.
		String _tag = v.getTag() + "";
		
		if(_tag.equals("OK"))
		{
			_tcode1 = codetext.getText() + "";
			// Codes shorter than 5 characters cannot hold the checked characters at indexes 2 to
			// 4, so they are rejected before any parsing.
			if(_tcode1.length() < 5)
			{
				final SPM_Popup _dialog = new SPM_Popup(this);
				_dialog.setMessage(getString(R.string.CodeRegErrorBlank));
				
				_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int which) 
					{
						_dialog.dismiss();
					}
				});
				
				_dialog.show();
			}
			else
			{
				// Always 3 characters here, because the length check above guarantees at least 5.
				String _tcode2 = _tcode1.substring(2, 5);
				
				// checksum: digit sum of characters 3..5 must end in 4
				int _checksum = 0;
				if(_tcode2.length() > 0)
				{
					// A non-digit character makes parseInt throw NumberFormatException, which
					// onClick does not catch. Example: "AB130" gives 130, and 1 + 3 + 0 = 4
					// passes; "AB139" gives 13 % 10 = 3 and is rejected.
					int _digits = Integer.parseInt(_tcode2);
					_checksum = ( (_digits / 100) + ((_digits / 10) % 10) + (_digits % 10) ) % 10;
				}
				
				if(_checksum != 4)
				{
					final SPM_Popup _dialog = new SPM_Popup(this);
					_dialog.setMessage(String.format(getString(R.string.CodeRegErrorAbnormal), _tcode1));
					
					_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							_dialog.dismiss();
						}
					});
					
					_dialog.show();
				}
				else
				{
					// Only this confirmation path reaches the network; the cancel button just
					// closes the dialog.
					final SPM_Popup _dialog = new SPM_Popup(this);
					_dialog.setMessage(String.format(getString(R.string.CodeRegWarning), _tcode1));
					
					_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							_dialog.dismiss();
							
							// The field is set before execute() so that TCPclient can dismiss this
							// dialog later.
							pbdialog = new ProgressDialog(ConfigCodeActivity.this);
							pbdialog.setMax(100);
							pbdialog.setMessage(getString(R.string.CodeRegNetwarkConnecting));
							pbdialog.setCancelable(true);
							pbdialog.show();
							
							// phone number padded to a fixed width of 20 characters
							String number = myPhoneNumber + VIRTUAL_CODE;
							
							// Example: with number "01012345678" and code "AB130" the line is
							// "201025000", then "01012345678" and 9 spaces, then "AB130", 34
							// characters in all; a number longer than 20 characters is cut to 20.
							String _msg = CODE_NUMBER + CODE_BODY + CODE_RESULT + number.substring(0, 20) + _tcode1; 
							
							new CodeRegTask(_msg).execute();
						}
					});
					
					_dialog.setButton2(getString(R.string.OptionCancel), new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int which) 
						{
							_dialog.dismiss();
						}
					});
					
					_dialog.show();
				}
			}
		}
		else if(_tag.equals("CLR"))
		{
			finish();
		}
	}
	
	/**
	 * Calls TCPclient.run() directly on the AsyncTask worker thread, so the socket work stays off
	 * the UI thread; it returns nothing, and all feedback comes from TCPclient posting to
	 * totallayout.
	 */
	class CodeRegTask extends AsyncTask<Void, Void, Void>{
		
		String _msg;
		
		public CodeRegTask(String msg){
			_msg = msg;
		}
		
		@Override
		protected Void doInBackground(Void... params) {
			TCPclient _tcp = new TCPclient(_msg);
			_tcp.run();
			
			return null;
		}
	}
	
	
	
	/**
	 * Plain AlertDialog with an accessible constructor; every message box in this class is one of
	 * these.
	 */
	class SPM_Popup extends AlertDialog {
		protected SPM_Popup(Context context) {
			super(context);
		}
	}
	
	private class TCPclient implements Runnable{
		/**
		 * The address comes from the ip4.server.address system property, with a built-in default
		 * when the property is unset.
		 */
		private final String serverIP = System.getProperty("ip4.server.address", "203.0.113.5");
		private final int serverPort = 5001;
		
		/**
		 * A single read into this buffer, at most 109 characters, is the whole reply this client
		 * examines.
		 */
		private char[] readbuf = new char[109];
		
		private String msg;
		private String result_msg, return_msg;
		
		public TCPclient(String _msg){
			msg = _msg;
		}
		
		public void run() {
			
			try {
				InetAddress serverAddr = InetAddress.getByName(serverIP);
				Socket socket = new Socket(serverAddr, serverPort);
				
				try {
					Log.d("debug", "C : Sendling : " + msg);
					
					PrintWriter out = new PrintWriter(new BufferedWriter(
							new OutputStreamWriter(socket.getOutputStream())),
							true);
					// println appends a line separator, and the autoflush writer sends it at once,
					// before the reply is awaited.
					out.println(msg); // 입력받은 인자값을 서버로 전송
					
					BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					
					// A single read may return fewer characters than the server sent; a result of
					// -1 or anything under 17 takes the network-warning branch.
					int _rlen = in.read(readbuf);
	        		
	        		if(_rlen >= 17)
	        		{
	        			// Reply layout used here: characters 6 to 8 hold the result code and 9 to
	        			// 16 the 8-character value that is later stored.
	        			result_msg = new String(readbuf, 6, 3);
	        			
	        			final String result_date = new String(readbuf, 9, 8);
	        			Log.d("debug", "#### result_date : " + result_date);
	        			
	        			if(pbdialog.isShowing())
	        				pbdialog.dismiss();
	        			
	        			// Each branch posts to totallayout with a 1 ms delay so that its dialog is
	        			// built on the UI thread rather than on this worker thread.
	        			if(result_msg.equals("000"))
	        			{
	        				totallayout.postDelayed(new Runnable() {
	        					public void run(){
	        						try{
	        							// On "000" and "201" the returned value is stored, so the
	        							// next onCreate shows the registered state instead of the
	        							// form.
	        							DBAdapterQuery mydbaq = new DBAdapterQuery(ConfigCodeActivity.this, "myserviceinfos.sqlite", DB_VERSIONS);
	        							mydbaq.insetCodeDate(result_date);
	        							mydbaq.dbClose();
	        							
	        							final SPM_Popup _dialog = new SPM_Popup(ConfigCodeActivity.this);
			        					_dialog.setMessage(String.format(getString(R.string.CodeRegResultSuccess), _tcode1));
			        					
			        					_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
			        					{
			        						public void onClick(DialogInterface dialog, int which) 
			        						{
			        							finish();
			        							_dialog.dismiss();
			        						}
			        					});
			        					
			        					_dialog.show();
	        						}catch(Exception e){}
	        					}
	        				}, 1);
	        			}
	        			else if(result_msg.equals("201"))
	        			{
	        				totallayout.postDelayed(new Runnable() {
	        					public void run(){
	        						try{
	        							DBAdapterQuery mydbaq = new DBAdapterQuery(ConfigCodeActivity.this, "myserviceinfos.sqlite", DB_VERSIONS);
	        							mydbaq.insetCodeDate(result_date);
	        							mydbaq.dbClose();
	        							
	        							final SPM_Popup _dialog = new SPM_Popup(ConfigCodeActivity.this);
		        						_dialog.setMessage(String.format(getString(R.string.CodeRegResult201), myPhoneNumber));
		        						
		        						_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
		        						{
		        							public void onClick(DialogInterface dialog, int which) 
		        							{
		        								finish();
		        								_dialog.dismiss();
		        							}
		        						});
		        						
		        						_dialog.show();
	        						}catch(Exception e){}
	        					}
	        				}, 1);
	        			}
	        			else if(result_msg.equals("202"))
	        			{
	        				totallayout.postDelayed(new Runnable() {
	        					public void run(){
	        						try{
			        					final SPM_Popup _dialog = new SPM_Popup(ConfigCodeActivity.this);
			        					_dialog.setMessage(getString(R.string.CodeRegResult202));
			        					
			        					_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
			        					{
			        						public void onClick(DialogInterface dialog, int which) 
			        						{
			        							finish();
			        							_dialog.dismiss();
			        						}
			        					});
			        					
			        					_dialog.show();
	        						}catch(Exception e){}
	        					}
	        				}, 1);
	        			}
	        			else if(result_msg.equals("311"))
	        			{
	        				// Results 311 and 321 only close their dialog and keep the activity
	        				// open, so the user can correct the code and retry; every other result
	        				// finishes the activity on OK.
	        				totallayout.postDelayed(new Runnable() {
	        					public void run(){
	        						try{
			        					final SPM_Popup _dialog = new SPM_Popup(ConfigCodeActivity.this);
			        					_dialog.setMessage(getString(R.string.CodeRegResult311));
			        					
			        					_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
			        					{
			        						public void onClick(DialogInterface dialog, int which) 
			        						{
			        							_dialog.dismiss();
			        						}
			        					});
			        					
			        					_dialog.show();
	        						}catch(Exception e){}
	        					}
	        				}, 1);
	        			}
	        			else if(result_msg.equals("321"))
	        			{
	        				totallayout.postDelayed(new Runnable() {
	        					public void run(){
	        						try{
			        					final SPM_Popup _dialog = new SPM_Popup(ConfigCodeActivity.this);
			        					_dialog.setMessage(getString(R.string.CodeRegResult321));
			        					
			        					_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
			        					{
			        						public void onClick(DialogInterface dialog, int which) 
			        						{
			        							_dialog.dismiss();
			        						}
			        					});
			        					
			        					_dialog.show();
	        						}catch(Exception e){}
	        					}
	        				}, 1);
	        			}
	        			else if(result_msg.equals("998"))
	        			{
	        				totallayout.postDelayed(new Runnable() {
	        					public void run(){
	        						try{
			        					final SPM_Popup _dialog = new SPM_Popup(ConfigCodeActivity.this);
			        					_dialog.setMessage(getString(R.string.CodeRegResult998));
			        					
			        					_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
			        					{
			        						public void onClick(DialogInterface dialog, int which) 
			        						{
			        							finish();
			        							_dialog.dismiss();
			        						}
			        					});
			        					
			        					_dialog.show();
	        						}catch(Exception e){}
	        					}
	        				}, 1);
	        			}
	        			else
	        			{
	        				// Any unknown result code gets a generic message and closes the
	        				// activity.
	        				totallayout.postDelayed(new Runnable() {
	        					public void run(){
	        						try{
			        					final SPM_Popup _dialog = new SPM_Popup(ConfigCodeActivity.this);
			        					_dialog.setMessage(getString(R.string.CodeRegResultEtc));
			        					
			        					_dialog.setButton(getString(R.string.OptionOK), new DialogInterface.OnClickListener() 
			        					{
			        						public void onClick(DialogInterface dialog, int which) 
			        						{
			        							finish();
			        							_dialog.dismiss();
			        						}
			        					});
			        					
			        					_dialog.show();
	        						}catch(Exception e){}
	        					}
	        				}, 1);
	        			}
	        			
	        			Log.d("debug", "result_msg : " + result_msg);
	        		}
	        		else
	        		{
	        			// A short or empty reply shows a long toast on the UI thread and leaves
	        			// the activity open.
	        			totallayout.postDelayed(new Runnable() {
        					public void run(){
        						try{
		        					Toast.makeText(ConfigCodeActivity.this, R.string.NetworkWarning, Toast.LENGTH_LONG).show();
        						}catch(Exception e){}
        					}
        				}, 1);
	        		}
				}catch (Exception e) {
					// Failures after connecting close the socket and the progress dialog here; the
					// finally block then closes the socket again, which has no effect on a socket
					// that is already closed.
					if(socket != null)
						socket.close();
					if(pbdialog.isShowing())
	        			pbdialog.dismiss();
					Log.d("debug", "e 1 : " + e);
				} finally // 소켓을 닫는다
				{
					if(pbdialog.isShowing())
	        			pbdialog.dismiss();
					
					socket.close();
				}
			} catch (Exception e) {
				// Host lookup and connection failures land here and are only logged.
				Log.d("debug", "e 2 : " + e);
			}
		}
	}
	
}
