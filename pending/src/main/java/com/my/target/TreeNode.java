/*
 * Named tree node with a parent link, child nodes and a list of BaseStat entries, plus optional
 * expanded and visible flags and width limits. Both lists start empty, the flags start null and
 * the widths start at -1.
 */
package com.my.target;

import java.util.ArrayList;

public class TreeNode {
    private TreeNode parent;
    private final ArrayList<TreeNode> children = new ArrayList<>();
    private final ArrayList<BaseStat> entries = new ArrayList<>();

    /**
     * Boxed so that null can mean not set; callers must check before unboxing.
     */
    private Boolean expanded;
    private Boolean visible;
    private float minWidth = -1f;
    private float maxWidth = -1f;
    private float preferredWidth = -1f;
    private final String name;

    private TreeNode(String name) {
        this.name = name;
    }

    public static TreeNode create(String name) {
        return new TreeNode(name);
    }

    public TreeNode getParent() {
        return parent;
    }

    /**
     * Returns the live list, so a caller's changes alter this node's children.
     */
    public ArrayList<TreeNode> getChildren() {
        return children;
    }

    public Boolean getExpanded() {
        return expanded;
    }

    public Boolean getVisible() {
        return visible;
    }

    public float getPreferredWidth() {
        return preferredWidth;
    }

    public float getMinWidth() {
        return minWidth;
    }

    public float getMaxWidth() {
        return maxWidth;
    }

    public String getName() {
        return name;
    }

    /**
     * Keeps entries whose type equals the given one, in order, and returns a new list each time,
     * possibly empty; a null type throws NullPointerException.
     */
    public ArrayList<BaseStat> findEntries(String type) {
        ArrayList<BaseStat> result = new ArrayList<>();
        for (BaseStat baseStat : entries) {
            if (type.equals(baseStat.getType())) {
                result.add(baseStat);
            }
        }
        return result;
    }
}
