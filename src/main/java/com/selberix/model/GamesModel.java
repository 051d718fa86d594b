/*
 * Describes one downloadable game entry together with its download progress and the local path of
 * its package file. currentPos and apksize feed the two progress ratios. copy fills a new
 * instance, while copyOf overwrites this one from another model. Both take every field except
 * path, then derive path from the copied packagename through getFilePath, which also creates the
 * download directory on external storage. Equality rests on gameid alone.
 */
package com.selberix.model;

import android.os.Environment;

import java.io.File;

public class GamesModel {
    public static final String DONWLOAD = "download";
    public static final String GOOGLE_MARKET = "GOOGLE_MARKET";

    private String gameid;
    private String gamename;
    private String gamedesc;
    private String gameurl;
    private String iconurl;
    private int orderno;
    public String path;
    /**
     * Progress counter measured against apksize. Being public, it can also change without going
     * through the setter.
     */
    public long currentPos;
    public int currentState = 0;
    private int textline = 2;
    private String packagename;
    private int apksize;


    public long getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(long currentPos) {
        this.currentPos = currentPos;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int Current100() {
        // Integer percentage truncated toward zero: currentPos 512 with apksize 1024 gives 0.5 *
        // 100 = 50. With apksize 0, the float division gives NaN (result 0) when currentPos is 0,
        // or Infinity (result Integer.MAX_VALUE) when currentPos is positive.
        return (int) ((currentPos * 1.0f / (apksize * 1.0f)) * 100);
    }

    public float Current1() {
        // Adding 0.5 to both sides keeps apksize 0 from dividing by zero: 0 of 0 gives 0.5 / 0.5 =
        // 1.0, and 0 of 100 gives 0.5 / 100.5, about 0.005. Equal values always give 1.0.
        return (currentPos + 0.5f) / (apksize + 0.5f);
    }
    public GamesModel copyOf(GamesModel model) {
        setTextline(model.getTextline());
        setApksize(model.getApksize());
        setCurrentState(model.getCurrentState());
        setCurrentPos(model.getCurrentPos());
        setGamedesc(model.getGamedesc());
        setGameid(model.getGameid());
        setGameurl(model.getGameurl());
        setGamename(model.getGamename());
        setIconurl(model.getIconurl());
        setOrderno(model.getOrderno());
        setPackagename(model.getPackagename());
        // Must run after setPackagename, because getFilePath reads this.packagename. The source
        // model's own path is not copied.
        setPath(getFilePath());
        return this;
    }

    /**
     * Builds the external storage root / GOOGLE_MARKET / download and creates those directories as
     * a side effect. If they exist or are created, packagename + ".apk" is appended (a null
     * packagename yields "null.apk"). If creation fails, the bare directory path is returned
     * instead.
     */
    public String getFilePath() {
        StringBuffer sb = new StringBuffer();
        sb.append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(GOOGLE_MARKET).append(File.separator).append(DONWLOAD);
        if (createDir(sb.toString())) {
            sb.append(File.separator).append((this.packagename + ".apk"));
        }
        return sb.toString();
    }

    private boolean createDir(String dirPath) {
        File file = new File(dirPath);
        // A plain file already at this path fails this check and makes mkdirs return false, so
        // getFilePath falls back to the directory path.
        if (file.exists() && file.isDirectory()) {
            return true;
        }
        return file.mkdirs();
    }

    public static GamesModel copy(GamesModel model) {
        GamesModel result = new GamesModel();
        result.setTextline(model.getTextline());
        result.setApksize(model.getApksize());
        result.setCurrentState(model.getCurrentState());
        result.setCurrentPos(model.getCurrentPos());
        result.setGamedesc(model.getGamedesc());
        result.setGameid(model.getGameid());
        result.setGameurl(model.getGameurl());
        result.setGamename(model.getGamename());
        result.setIconurl(model.getIconurl());
        result.setOrderno(model.getOrderno());
        result.setPackagename(model.getPackagename());
        result.setPath(result.getFilePath());
        return result;
    }


    public int getTextline() {
        return textline;
    }

    public void setTextline(int textline) {
        this.textline = textline;
    }

    public int getApksize() {
        return apksize;
    }

    public void setApksize(int apksize) {
        this.apksize = apksize;
    }

    public String getGamedesc() {
        return gamedesc;
    }

    public void setGamedesc(String gamedesc) {
        this.gamedesc = gamedesc;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameurl() {
        return gameurl;
    }

    public void setGameurl(String gameurl) {
        this.gameurl = gameurl;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public int getOrderno() {
        return orderno;
    }

    public void setOrderno(int orderno) {
        this.orderno = orderno;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GamesModel model = (GamesModel) o;

        // A null gameid equals only another null gameid.
        return gameid != null ? gameid.equals(model.gameid) : model.gameid == null;
    }

    @Override
    public int hashCode() {
        return gameid != null ? gameid.hashCode() : 0;
    }
}
