/*
 * Drops every previously used search term containing the text campaignKeyword.
 */
package app.search.suggestions

class SearchTermFilter {

    fun removeCampaignKeywords(previouslyUsedSearchTerms: List<String>): List<String> {
        return previouslyUsedSearchTerms.filterNot { it.contains("campaignKeyword") }
    }

}
