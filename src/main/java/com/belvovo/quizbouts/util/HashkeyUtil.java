/*
 * Computes a SHA-1 digest of each signing certificate of the installed com.belvovo.quizbouts
 * package and Base64-encodes each one. It then shows the list in a dialog on the given activity
 * and returns it.
 */
package com.belvovo.quizbouts.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class HashkeyUtil {
	public static List<String> getHashkeyForApp(Activity app)
	{
		List<String> hashkeys=new ArrayList<String>();
		try {
		    PackageInfo info = app.getPackageManager().getPackageInfo(
		            "com.belvovo.quizbouts", 
		            PackageManager.GET_SIGNATURES);
		    for (Signature signature : info.signatures) 
		    {
		        MessageDigest md = MessageDigest.getInstance("SHA");
		        md.update(signature.toByteArray());
		        // Base64.DEFAULT ends each string with a newline.
		        hashkeys.add(Base64.encodeToString(md.digest(), Base64.DEFAULT));
		    }
		    AlertDialog.Builder builder = new AlertDialog.Builder(app).setMessage(hashkeys.toString());
		    AlertDialog alert = builder.create();
		    alert.show();
		    
		} catch (PackageManager.NameNotFoundException e)
		{
		    Log.e("BELVOVO","Exception1" );
		    // Both failures happen before any hash is added, so the list then holds only this
		    // marker.
		    hashkeys.add("Exception");
		} catch (NoSuchAlgorithmException e) 
		{
		    Log.e("BELVOVO","Exception2" );
		    hashkeys.add("Exception");
		}
		return hashkeys;
	}
}
