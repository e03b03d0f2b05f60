/*
 * Serves a list of Leaderboard entries to the hybrid-orientation recycler as orientation type 3.
 * getItems and getLeaderBoards return the same list, which stays null until something fills the
 * field.
 */
package com.miletix.model;

import com.miletix.control.ItemGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Group of leaderboards shown in the feed.
 */
public class FeedGroupLeaderboard extends GroupForHybridOrientationRecycler implements ItemGroup {
    ArrayList<Leaderboard> leaderBoards;

    @Override
    public int getItemOrientationType() {
        return 3;
    }

    @Override
    public List<Leaderboard> getItems() {
        return leaderBoards;
    }

    public ArrayList<Leaderboard> getLeaderBoards() {
        return leaderBoards;
    }
}
