/*
 * Read-only holder for one H5 game's name, address and icon, exposed only through getters and
 * compared by its game address.
 */
package com.selberix.model;

/**
 * H5小游戏. Equal by gameurl alone.
 */
public class GameOfH5Model {
    private String gamename;
    private String gameurl;
    private String iconurl;

    public String getGamename() {
        return gamename;
    }

    public String getGameurl() {
        return gameurl;
    }

    public String getIconurl() {
        return iconurl;
    }

    /**
     * Same gameurl means equal even when name or icon differ; two null gameurls also match, and a
     * subclass instance never equals this class.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GameOfH5Model that = (GameOfH5Model) o;

        return gameurl != null ? gameurl.equals(that.gameurl) : that.gameurl == null;
    }

    @Override
    public int hashCode() {
        return gameurl != null ? gameurl.hashCode() : 0;
    }
}
