/*
 * Moves raw file bytes. It reads files from the assets "database" folder into memory or straight
 * into a file, checks paths on disk, and writes byte arrays to files. Asset methods need the
 * constructor's context. Failures are logged and show up as a null buffer or a false result rather
 * than as exceptions.
 */
package com.ip4.base.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**************************************************************************
* 외부 파일 관리 클래스
* 프로세서 처리를 위해서 파일의 바디를 캡슐화 하고 있다.
***************************************************************************/
public class MyFileMgr {
	/**
	 * Values for the second argument of isResources; any value other than IO_FOCUS_DIR is treated
	 * as a file check.
	 */
	public final int IO_FOCUS_DIR = 0;
	public final int IO_FOCUS_FILE = 1;
	
	private Context context;
	private String fileURI;
	private byte[] fileBuf;
	
	public MyFileMgr(Context _context){
		context = _context;
	}
	
	public MyFileMgr(Context _context, String _uri){
		context = _context;
		fileURI = _uri;
	}
	
	public byte[] readFile(String _filename){
		return fileBuf;
	}
	
	/*****************************************************
	 * asset 에서 파일 가져오기
	******************************************************/
	public byte[] readAssetsFile(String _filename){
		AssetManager assetManager = context.getResources().getAssets();
		byte[] _buffer = null;
		
		try (InputStream _is = assetManager.open("database/"+_filename, AssetManager.ACCESS_BUFFER)) {
			int _fsize = _is.available();
			
			_buffer = new byte[_fsize];
			Log.d("debug", "_fseze : " + _fsize);
			BufferedInputStream _bis = new BufferedInputStream(_is);
			
			// read may return fewer bytes than asked, so the loop advances the offset until the
			// buffer is full. For example, 10,000 bytes may arrive as 8,192 and then 1,808.
			for(int _st=0;_fsize-_st>0;){
				_st += _bis.read(_buffer, _st, _fsize-_st);
			}
			
			_bis.close();
			_is.close();
		} catch (IOException e) {
			e.printStackTrace();
		} 
		
		// Null if the asset could not be opened; if a read fails midway, the partly filled buffer
		// is returned.
		return _buffer;
	}
	
	/*****************************************************
	 * 내부 파일 확인 하기
	******************************************************/
	public boolean isResources(String _uri, int _st){
		File _file = new File(_uri);
		boolean _result = false;
		
		// A missing directory is created, but the result stays false, so the caller learns it did
		// not exist before.
		if(_st==IO_FOCUS_DIR){
			_result = _file.isDirectory();
			if(!_result){
				Log.d("debug", "not file and make dir!");
				_file.mkdir();
			}
		}else{
			_result = _file.isFile();
	
			if(_file.isFile()){
				long _filelen = _file.length();
				Log.d("debug","file name : " + _file.getName() + ", size : " + _filelen);
				
				// Files of 3000 bytes or less count as absent; for example, a 2,500-byte file
				// gives false and a 5,000-byte file gives true.
				if(_filelen>3000)
					_result = true;
				else
					_result = false;
			}else{
				Log.d("debug","_uri : " + _uri);
			}
		}
		
		return _result;
	}
	
	/*****************************************************
	 * 내부 파일 쓰기
	******************************************************/
	public boolean writeURIFile(String _uri, byte[] _buf){
		boolean _result = false;
		
		Log.d("debug", "iN writeURIFile");
		
		File _file = new File(_uri);
		
		Log.d("debug", "Is File : " + _file.isFile());
		
		// Creates or truncates the file, and the parent directory must already exist or the result
		// is false.
		try (FileOutputStream _fo = new FileOutputStream(_uri)) {
			BufferedOutputStream _bos = new BufferedOutputStream(_fo);
			_bos.write(_buf);
			_bos.flush();
			_bos.close();
			_fo.close();
			_result = true;
		} catch (IOException e) {
			Log.d("debug", "e : " + e);
		}
		
		return _result;
	}
	
	/**
	 * Joins the named assets in array order, with no separator, into one file. The output path is
	 * _resulturi and _resultname joined directly, so _resulturi must end with a path separator.
	 */
	public void mergePrcs(String[] _path, String _resulturi, String _resultname){
		AssetManager assetManager = context.getResources().getAssets();
		
		int _strarsize = _path.length;
		
		try (BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(_resulturi+_resultname))) {
			BufferedInputStream[] bis = new BufferedInputStream[_path.length];
			
			for(int _i=0;_i<_strarsize;_i++){
				bis[_i] = new BufferedInputStream(assetManager.open("database/"+_path[_i], AssetManager.ACCESS_BUFFER));
				
				int _fsize = bis[_i].available();
				byte[] _fbuf = new byte[_fsize];
				int _rsize;
				
				while( (_rsize = bis[_i].read(_fbuf,0, _fsize)) > 0 )
					bos.write(_fbuf,0, _rsize);
				bis[_i].close();
			}
			
			bos.flush();
			bos.close();
			
		} catch (Exception e) {
			Log.d("debug", "e : " + e);
		}
	}
	
	/**
	 * _path supplies the bytes, which become the whole content of _resulturi joined directly with
	 * _resultname.
	 */
	public void makeBusDB(byte[] _path, String _resulturi, String _resultname) {
		try {
			BufferedOutputStream bos = new BufferedOutputStream( new FileOutputStream(_resulturi+_resultname));
			
			int _fsize = _path.length; 
			bos.write(_path,0, _fsize);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			Log.d("debug", "e : " + e);
		}
		
	}
}
