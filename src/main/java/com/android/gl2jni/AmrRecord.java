/*
 * Records microphone audio to AMR-NB files through static MediaRecorder state that all callers
 * share. SetAmrPath must run first, because it sets sAmrPath, the folder every new file name is
 * built on. StartRecrod and StopRecord work as a toggle around the mIsRecord flag. A start while
 * recording stops the take instead, and StopRecord returns the take's length and path as one
 * string.
 */
package com.android.gl2jni;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AmrRecord {

    public static List<String> mMusicList = new ArrayList<String>();

    public static String sAmrPath ;  //录音存放路径
    public static String sAmrTempPath = "record";  //录音存放文件夹名

    public static String sTempFile = "rec";     //录音临时名
    public static MediaRecorder mMediaRecorder;

    public static boolean mIsRecord = false;    //当前是否处于录音
    public static File mRecAudioFile;           //正在录音中的录音文件
    public static File mRecAudioPath;
    public static long mRecStartTime = 0; //录音开始时间
    public static Date mDate=null;
    public static String mPrevFileName;//previous file name

    /**
     * Removes one trailing slash, appends the sAmrTempPath folder and creates it with any parent
     * folders if it is absent. For example, "/data/app/" becomes "/data/app/record". sAmrPath
     * keeps the joined path, and the method returns its absolute form.
     */
    public static String SetAmrPath(String path) throws IOException {
        int index = path.lastIndexOf("/");
        if (index == path.length() - 1)
        {
            path = path.substring(0,index);
        }
        sAmrPath = path + File.separator + sAmrTempPath;
        mRecAudioPath = new File(sAmrPath);
        if(!mRecAudioPath.exists())
        {
            mRecAudioPath.mkdirs();
        }

        return mRecAudioPath.getAbsolutePath();
    }
    public static String GetAmrPath()
    {
        return sAmrPath;
    }

    //获取当前时间的字符串
    public static String GetCurrentTime(){
        Date date = new Date();
        // The pattern gives a stamp from year down to second, so two takes started in the same
        // second get the same file name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return sdf.format(date);

    }

    public static boolean StartRecrod(){
        try {

            // A call while a take is running ends that take and returns false, so a second
            // recorder is never started over the first.
            if(mIsRecord){
                StopRecord();
                return false;
            }
            mMediaRecorder  =new MediaRecorder();
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC); //音频源
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB); //输出格式
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB); //音频编码器

            try {
                String timeStamp = GetCurrentTime();
                mRecAudioFile = new File(sAmrPath + File.separator + sTempFile + timeStamp + ".amr");
            }
            catch(Exception e){
                e.printStackTrace();
            }
            // MediaRecorder needs its source, format, encoder and output file set before prepare,
            // and prepare before start.
            mMediaRecorder.setOutputFile(mRecAudioFile.getAbsolutePath());
            mMediaRecorder.prepare();//准备录制
            mMediaRecorder.start();
            mIsRecord = true;
            mRecStartTime = new Date().getTime();

        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            // On failure the recorder is released and mIsRecord stays false, so a later StopRecord
            // returns "".
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            return false;
        }
        return true;
    }
    /**
     * Returns "" when nothing is recording or no audio was taken.
     */
    public static String StopRecord(){
        if (false == mIsRecord)
        {
            return "";
        }
        if (mRecAudioFile != null) {
            try {
                mMediaRecorder.stop();
                // The result is "<elapsed ms>&<absolute path>". A take stopped 3500 ms after start
                // gives "3500&" followed by the file path. Elapsed time is counted from just after
                // start().
                mPrevFileName = String.format("%d",new Date().getTime() - mRecStartTime) +"&"+mRecAudioFile.getAbsolutePath();
            } catch (RuntimeException e) {
                // Stopped before any audio arrived: there is no take.
                e.printStackTrace();
                mPrevFileName = "";
            }
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        mIsRecord = false;
        return mPrevFileName;
    }

}
