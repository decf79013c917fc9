/*
 * These tests check the file tab's ordering by applying the comparators the way the tab does: sort
 * by name first, then sort again putting folders first. The second sort leaves the name order
 * intact inside each group only because Collections.sort is stable.
 */
package com.pelmezo.recording2text.module.main.util;

import static org.junit.Assert.assertEquals;

import com.pelmezo.recording2text.data.items.FileExtItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The file tab's order: sorted by the chosen style, then folders before files, each group
 * keeping the order of the style.
 */
public class FileListOrderTest {

    /**
     * The item is a folder when its type is FOLDER, and an mp3 otherwise.
     */
    private static FileExtItem item(String name, boolean folder) {
        return new FileExtItem().setFilePath("/music/" + name).setFileType(folder ? "FOLDER" : "mp3");
    }

    private static List<String> names(List<FileExtItem> items) {
        List<String> names = new ArrayList<>();
        for (FileExtItem item : items) {
            names.add(item.getFilePath().substring("/music/".length()));
        }
        return names;
    }

    @Test
    public void foldersComeFirstAndEachGroupKeepsTheNameOrder() {
        List<FileExtItem> items = new ArrayList<>();
        List<String> folders = new ArrayList<>();
        List<String> files = new ArrayList<>();
        // Every third index is a folder, so there are 14 folders and 26 files. The names are
        // zero-padded, so their string order matches their numeric order.
        for (int i = 0; i < 40; i++) {
            String name = String.format("n%02d", i);
            boolean folder = i % 3 == 0;
            items.add(item(name, folder));
            (folder ? folders : files).add(name);
        }
        // The fixed seed makes the shuffle the same on every run.
        Collections.shuffle(items, new Random(7));

        Collections.sort(items, new FileNameComparator());
        Collections.sort(items, new FolderFirstComparator());

        // Both lists were filled in ascending index order, so together they form the expected
        // sorted result.
        List<String> expected = new ArrayList<>(folders);
        expected.addAll(files);
        assertEquals(expected, names(items));
    }

    @Test
    public void nameDescendingReversesTheNameOrder() {
        List<FileExtItem> items = new ArrayList<>();
        items.add(item("b.mp3", false));
        items.add(item("c.mp3", false));
        items.add(item("a.mp3", false));

        Collections.sort(items, new FileNameDescComparator());

        List<String> expected = new ArrayList<>();
        expected.add("c.mp3");
        expected.add("b.mp3");
        expected.add("a.mp3");
        assertEquals(expected, names(items));
    }
}
