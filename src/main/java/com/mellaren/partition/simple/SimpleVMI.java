package com.mellaren.partition.simple;

/**
 * What the home screen reads from its view model: the internal storage (diagram), a second
 * volume if there is one (partitions), the busy flag (enabled), the tab and the tips.
 */
public interface SimpleVMI {
    InfoEntry getPartitions();
    InfoEntry getDiagram();
    boolean getEnabled();
    int getCurrentTab();
    boolean getShowTips();
    void updateMode(int tab);
    void setTips(boolean show);
    SimpleActions getActions();
}
