package http.oauth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** OAuth query parameters: values added with encoding on under a key that percent-encoding changes. */
public class QueryParamsTest {

    @Test
    public void twoEncodedValuesUnderOneKeyAreBothKept() {
        QueryParams params = new QueryParams();
        params.addValue("job title", "Android Developer", true);
        params.addValue("job title", "Team Lead", true);
        assertEquals("job%20title=Android%20Developer&job%20title=Team%20Lead", params.toFormString("job title"));
    }
}
