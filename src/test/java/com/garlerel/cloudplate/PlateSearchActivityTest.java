/*
 * Drives the search screen under Robolectric. Each test builds the common pan through DriveRun and
 * opens the drive. It then taps the search bar in a list's first row, types a keyword, taps the
 * title's right button and reads names back from the result list. The fields drive and pan are set
 * by commonRoot, so commonRoot must run before a test reads them. Results are compared as TreeSets
 * where order is not under test, and as lists where one name is expected.
 */
package com.garlerel.cloudplate;

import static com.garlerel.cloudplate.DriveRun.COMMON;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlerel.AppRun;
import com.garlerel.yxsmarteducationlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

/** Search by keyword in a pan's root and in a folder; a found folder opens. */
@RunWith(RobolectricTestRunner.class)
public class PlateSearchActivityTest {

    /**
     * Set by commonRoot; the folder-search test needs it to find the opened folder's list.
     */
    private CloudPlateActivity drive;
    /**
     * Id of the common pan, kept so a test can add a file on the server after the search has
     * already run.
     */
    private long pan;

    /** The common pan: a folder 作业 holding 数学作业.png and 说明.txt, and 作业说明.txt in the root. */
    private RecyclerView commonRoot() {
        DriveRun.logIn();
        pan = DriveRun.pan(COMMON);
        // Parent id 0 stands for the pan's root, as in every DriveRun.folder and file call in
        // these tests; the returned id becomes the parent of the next two files.
        long homework = DriveRun.folder(pan, 0, "作业");
        DriveRun.file(pan, homework, "数学作业.png");
        DriveRun.file(pan, homework, "说明.txt");
        DriveRun.file(pan, 0, "作业说明.txt");
        drive = DriveRun.openDrive();
        return DriveRun.rootList(drive, COMMON);
    }

    /** Taps the list's search bar and searches for the keyword on the screen it opens. */
    private static PlateSearchActivity search(RecyclerView list, String keyword) {
        // Row 0 carries the search bar, so the tap goes to that row's search_layout rather than to
        // a file row.
        DriveRun.row(list, 0).findViewById(R.id.search_layout).performClick();
        // The screen the tap started comes from AppRun.next and is typed as PlateSearchActivity by
        // the assignment.
        PlateSearchActivity search = AppRun.next();
        AppRun.type(search, R.id.filter_etxt, keyword);
        AppRun.tap(search, R.id.title_right_btn);
        // settle runs before returning, so callers read the result list only after it.
        DriveRun.settle();
        return search;
    }

    /**
     * A TreeSet sorts and drops duplicates, so two name collections compare equal whatever order
     * the adapter shows them in.
     */
    private static TreeSet<String> set(String... names) {
        return new TreeSet<>(Arrays.asList(names));
    }

    private static RecyclerView results(PlateSearchActivity search) {
        // Looked up afresh on each call, so a test reads the list as it stands after later pulls
        // or renames.
        return (RecyclerView) search.findViewById(R.id.inquery_rv);
    }

    @Test
    public void findsByKeywordInTheRootAndOpensAFoundFolder() {
        // A root search reaches into subfolders: 数学作业.png sits inside 作业 yet matches next to the
        // root's 作业 and 作业说明.txt, while 说明.txt lacks the keyword and stays out.
        PlateSearchActivity search = search(commonRoot(), "作业");

        assertEquals(set("作业", "作业说明.txt", "数学作业.png"), new TreeSet<>(DriveRun.names(results(search))));
        DriveRun.tapRow(results(search), "作业");
        // Tapping the found folder starts PlateSearchSecondActivity, whose list must show both
        // children, including 说明.txt, which the search itself left out.
        PlateSearchSecondActivity folder = AppRun.next();
        DriveRun.settle();
        RecyclerView list = (RecyclerView) folder.findViewById(R.id.common_palte_rv);
        assertEquals(set("说明.txt", "数学作业.png"), new TreeSet<>(DriveRun.names(list)));
    }

    @Test
    public void inAFolderOnlyWhatLiesBelowItIsFoundAndTheKeywordIsTrimmed() {
        RecyclerView root = commonRoot();
        DriveRun.tapRow(root, "作业");
        DriveRun.settle();
        // The keyword has spaces on both sides. Finding 说明.txt shows they were trimmed. Missing
        // 作业说明.txt, which sits in the root, shows the search stayed under the opened folder.
        PlateSearchActivity search = search(DriveRun.openedFolder(drive), "  说明 ");

        assertEquals(Collections.singletonList("说明.txt"), DriveRun.names(results(search)));
    }

    @Test
    public void noMatchSaysSoWithTheKeyword() {
        PlateSearchActivity search = search(commonRoot(), "语文");

        // Zero adapter items together with a visible search_uncontent view make the empty state;
        // the message quotes the keyword as typed.
        assertEquals(0, results(search).getAdapter().getItemCount());
        TextView none = (TextView) search.findViewById(R.id.search_uncontent);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("没有找到与“语文”相关的结果", none.getText().toString());
    }

    @Test
    public void eachPullDownSearchesAgain() {
        PlateSearchActivity search = search(commonRoot(), "作业");

        // The first pull runs before 作业要求.txt exists and the second runs after DriveRun.file adds
        // it, so the second pull must fetch again rather than reuse the first results.
        DriveRun.pull(results(search), false);
        DriveRun.file(pan, 0, "作业要求.txt");
        DriveRun.pull(results(search), false);

        assertEquals(set("作业", "作业说明.txt", "作业要求.txt", "数学作业.png"), new TreeSet<>(DriveRun.names(results(search))));
    }

    @Test
    public void aFoundFolderTurnedSidewaysShowsItsListOnce() {
        PlateSearchActivity search = search(commonRoot(), "作业");
        DriveRun.tapRow(results(search), "作业");
        // The folder screen is built again from the intent AppRun.started returns, through an
        // ActivityController, so recreate can simulate turning the device.
        ActivityController<PlateSearchSecondActivity> folder = Robolectric.buildActivity(PlateSearchSecondActivity.class, AppRun.started()).setup();
        DriveRun.settle();

        folder.recreate();
        DriveRun.settle();

        List<View> lists = new ArrayList<>();
        // Walking the whole decor view counts every common_palte_rv, so a list added a second time
        // on recreate would make the count two.
        lists(folder.get().getWindow().getDecorView(), lists);
        assertEquals(1, lists.size());
        assertEquals(set("说明.txt", "数学作业.png"), new TreeSet<>(DriveRun.names((RecyclerView) lists.get(0))));
    }

    /**
     * Depth-first walk that adds a matching view without descending into it, searches other
     * ViewGroups child by child and skips leaves.
     */
    private static void lists(View view, List<View> found) {
        if (view.getId() == R.id.common_palte_rv) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    @Test
    public void aRenameInTheResultsShowsThereAndInThePansRoot() {
        RecyclerView root = commonRoot();
        PlateSearchActivity search = search(root, "说明");

        // The rename starts from the result row's rename_layout, not from the root list.
        DriveRun.tapRow(results(search), "作业说明.txt", R.id.rename_layout);
        DriveRun.dialogOk("通知.txt");

        // After 作业说明.txt becomes 通知.txt, the results keep only 说明.txt because the new name lacks
        // the keyword; the root list and the server both show the new name.
        assertEquals(Collections.singletonList("说明.txt"), DriveRun.names(results(search)));
        assertEquals(Arrays.asList("作业", "通知.txt"), DriveRun.names(root));
        assertEquals(Arrays.asList("作业", "通知.txt"), DriveRun.serverNames(pan, 0));
    }
}
