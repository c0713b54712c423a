package com.cysaria.thebesthealthyhabits;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

public class NewsTest extends AppTestBase {

    @Test
    public void freshInstallFetchesCategoriesAndPostsAndShowsTheNews() throws Exception {
        final MainActivity activity = startMain();
        waitFor(() -> shownTitles(activity).size() == 3);
        assertEquals(Arrays.asList("A green salad a day", "Drink more water", "Better sleep"), shownTitles(activity));
    }
}
