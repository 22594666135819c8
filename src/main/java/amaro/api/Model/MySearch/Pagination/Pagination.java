/*
 * Paging state of a search result, read from JSON or built with the five-argument constructor,
 * which also fills the text total.
 */
package amaro.api.Model.MySearch.Pagination;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Getter;
import lombok.NoArgsConstructor;

@JsonIgnoreProperties(ignoreUnknown = true)
@NoArgsConstructor
public class Pagination {

    @Getter
    private int currentPage;
    @Getter
    private int pageSize;
    @Getter
    private String sort;
    @Getter
    private int totalPages;
    @Getter
    private int totalResults;
    @Getter
    private String next_query;
    @Getter
    private String total_num_results;
    @Getter
    private String num_results;

    /**
     * Always currentPage + 1, whatever totalPages is; for example page 3 of 3 gives 4.
     */
    public int getNextPage(){ return currentPage + 1;}

    public Pagination(int currentPage, int pageSize, String sort, int totalPages, int totalResults) {
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.sort = sort;
        this.totalPages = totalPages;
        this.totalResults = totalResults;
        // Copies totalResults as text, so 120 becomes "120"; next_query and num_results stay null
        // on this path.
        this.total_num_results = String.valueOf(totalResults);
    }

}
