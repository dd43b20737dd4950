/*
 * Downloads text over HTTP with retries and caches it in a "files" folder inside the app's
 * internal storage, so later loads can read the cached copy. getConfigurableFileContent drives the
 * flow: it checks for a cached file and reads it, or downloads it through readUrl. It then
 * compares the JSON "version" field with the caller's number to decide whether to download again
 * and overwrite the cache. The existence check, the read and the write all resolve
 * getFilesDir()/files/<name>, so a file stored by one is found by the others. Failures are logged
 * and become null or false.
 */
package com.belvovo.quizbouts.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetManager  {



	/**
	 * Joins the response lines with no separator, so line breaks are dropped, and decodes bytes
	 * with the platform default charset. Any IOException gives null, which readUrl counts as a
	 * failed attempt.
	 */
	public static String readUrl_(String urlString)
	{
		StringBuffer json = new StringBuffer();
		try {
			URL url = new URL(urlString);
			BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
			String line = "";
			while ((line = reader.readLine()) != null) {
				json.append(line);
			}
			reader.close();
		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
		return json.toString();
	}


	/**
	 * Makes up to retry+1 attempts and pauses sleep+1 ms after each null result, including the
	 * last one. With retry=3 and sleep=1000, a URL that never answers costs four fetches and about
	 * 4 s of sleeping before null is returned.
	 */
	public static String readUrl(String urlString,int retry,int sleep)  {
		int attempt=0;
		String content=null;
		while(attempt<=retry){
			content=readUrl_(urlString);
			attempt++;
			if(content!=null)
				break;
			else{
				try {
					Thread.sleep(sleep+1);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		return  content;
	}


	/**
	 * Returns the cached or downloaded text, or null when nothing is cached and every download
	 * fails. Content fetched because the cache could not be read is written back only when its
	 * version differs from the argument.
	 */
	public static String getConfigurableFileContent(String urlPath, String fileName, Activity activity, int version)
	{
		Log.d("quizboutsview", "loading file in asset manager:"+fileName);
		String fileContent;
		if(!doesFileExistInInternalMemory(fileName, activity))
		{
			fileContent=readUrl(urlPath,3,1000);
			if(fileContent!=null)
				writeContentToInternalFile(fileName,fileContent, activity);
		}
		else{
			fileContent=readDataFromInternalMemory(fileName,activity,fileName);
			if(fileContent==null)
			{
				fileContent=readUrl(urlPath,3,1000);
			}
			// A null fileContent skips the version check; any JSONException is caught and treated
			// as "same version".
			boolean versionDiffers= fileContent!=null && isVersionDifferent(fileContent,version);
			// For example, a cache holding "version":"3" loaded with version 4 triggers a fresh
			// download that replaces the file.
			if(versionDiffers)
			{
				// A failed fetch keeps the cached content.
				String newContent=readUrl(urlPath,3,1000);
				if(newContent!=null)
				{
					fileContent=newContent;
					writeContentToInternalFile(fileName,fileContent, activity);
				}
			}

		}
		Log.d("quizboutsview", "loaded data:"+fileContent);

		return fileContent;
	}

	public static String readDataFromInternalMemory_(String fileName, Activity activity) {
		return null;

	}

	/**
	 * Returns true only when the "version" field is present and parses to a number other than
	 * version. Text that is not JSON, or has no such field, gives false.
	 */
	public static boolean isVersionDifferent(String fileContent,int version) {
		try {
			// getString takes "version" stored as a JSON string or number.
			String versionnumber=new JSONObject(fileContent).getString("version");
			Log.d("quizbouts", "version from server:"+version+" versionnumber:"+versionnumber);

			// parseInt throws NumberFormatException on a non-numeric version, which is not caught.
			if(Integer.parseInt(versionnumber)!=version) {
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * Only filePath selects the file and fileName is not used. A missing file or a read error
	 * gives null.
	 */
	public static String readDataFromInternalMemory(String fileName, Context context, String filePath)
	{
		File filesDir = new File(context.getFilesDir(), "files");
		File file = new File(filesDir, filePath);

		String s = null;
		try {
			s = readDataFromInternalMemory_(file,context);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return s;

	}




	public static boolean doesFileExistInInternalMemory(String filePath,Activity activity)
	{
		boolean exists=false;
		try {
			File file=new File(activity.getFilesDir(), "files/"+filePath);
			exists=file.exists();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return exists;
	}


	public static boolean writeContentToInternalFile(String filePath,String content,Activity activity)
	{
		boolean isFileWritten=false;
		isFileWritten= writeContentToInternalFile_(filePath, content,activity);
		Log.d("quizboutsversion", "isFileWritten:"+filePath+":"+isFileWritten);
		if(!isFileWritten)
		{
			isFileWritten=writeContentToInternalFile_(filePath, content);
		}
		return isFileWritten;
	}


	public static boolean writeContentToInternalFile_(String filePath,String content,Activity activity)
	{
		boolean isWrite=false;
		try{
			File filesDir= new File(activity.getFilesDir(), "files");
			// Only the single "files" level is created, under the app's own files directory.
			if(!filesDir.exists()){
				filesDir.mkdir();
			}
			try{
				// The old file is removed first, so the appending writer starts from an empty file
				// and ends up holding only content, in the default charset. Returns true only when
				// the write and close both finish.
				File oldFile = new File(filesDir, filePath);
				if(oldFile.exists())
				{
					oldFile.delete();
				}

				File file = new File(filesDir, filePath);
				file.createNewFile();
				BufferedWriter output = new BufferedWriter(new FileWriter(file,true));

				Log.d("quizboutsversion", "writting content:"+content);
				output.write(content);
				output.close();

				isWrite=true;
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}catch(Exception e)
		{
			System.out.println("e: "+e);
		}

		return isWrite;
	}

	public static boolean writeContentToInternalFile_(String filePath,String content)
	{
		return false;
	}


	// Reads the file at filePath and returns its contents; the second argument is not used.
	public static String readDataFromExternalFile(String filePath,final String string) throws IOException 
	{
		String jsonStr=null;
		FileInputStream fis = null;
		try {
			// A missing file is logged and returns null; an IOException from close is the one
			// error passed on to the caller.
			fis = new FileInputStream(filePath);
			FileChannel fc = fis.getChannel();
			MappedByteBuffer bb = null;
			try {
				bb = fc.map(FileChannel.MapMode.READ_ONLY,0,fc.size());

			} catch (IOException e) {
				e.printStackTrace();
			}
			jsonStr=Charset.defaultCharset().decode(bb).toString();
			Log.e("Jsondata",jsonStr);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally { 
			if (fis != null) {
				fis.close();
			}
		}
		return jsonStr;

	}

	
	public static String readDataFromInternalMemory_(File file, Context context) throws IOException {
		String jsonStr=null;
		Log.d("quizbouts", "readDataFromExternalMemory:");
		// A null file falls back to topics.json in the same files folder.
		if(file==null)
		{
			File filesDir=new File(context.getFilesDir(), "files");
			String filePath="topics.json";
		    file = new File(filesDir, filePath);

		}
			try {
				// Closed once decoded; a failing map leaves it open.
				FileInputStream fis = new FileInputStream(file);
				FileChannel fc = fis.getChannel();
				// The whole file is mapped read-only and decoded with the platform default charset
				// in one step. A missing file returns null, while other IOExceptions reach the
				// caller.
				MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY,0,fc.size());
				jsonStr=Charset.defaultCharset().decode(bb).toString();
				fis.close();

				return jsonStr;
			} catch (FileNotFoundException e) {
			}
		return jsonStr;
	}
}
