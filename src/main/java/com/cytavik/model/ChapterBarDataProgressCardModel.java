package com.cytavik.model;

public class ChapterBarDataProgressCardModel extends TrackRecordPerformanceModel implements Comparable<ChapterBarDataProgressCardModel> {
    public String chapter;

    /**
     * Sorts the bars by their chapter label, in case-sensitive String order, as the suggestions
     * beside them are sorted by chapter name.
     */
    @Override
    public int compareTo(ChapterBarDataProgressCardModel chapterBarDataProgressCardModel) {
        return this.chapter.compareTo(chapterBarDataProgressCardModel.chapter);
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }
}
