/*
 * Maps integer recommendation type codes to snake_case string keys through a chain of equality
 * checks in convert.
 */
package com.garterel.android.model

class RecommendListingType {
    companion object {
        /**
         * These are plain Int vals, not const; every one except watchedCommunityNewOrSoldUpdate
         * has a branch in convert.
         */
        val watchedCommunityUpdates = 6
        val soldBelowBought = 5
        val featuredListings = 7
        val justSold = 1
        val highReurnsType = 8
        val bestForRentalInvestment = 2
        val recommendForYou = 10
        val exclusivePreconAssignment = 11
        val bestForSchool = 3
        val oneYearPriceGrowth = 4
        val newlyListed = 9
        val watchedCommunityNewOrSoldUpdate = 1000
        /**
         * Compares the code with each constant in turn and returns the matching key, e.g.
         * convert(4) returns "1_year_price_growth".
         */
        fun convert(recommendType: Int): String {
            if (recommendType == watchedCommunityUpdates){
                return "watched_area_and_community"
            }else if (recommendType == soldBelowBought){
                return "sold_below_bought"
            }else if (recommendType == featuredListings){
                return "featured_listings"
            }else if (recommendType == justSold){
                return "just_sold"
            }else if (recommendType == highReurnsType){
                return "high_returns"
            }else if (recommendType == bestForRentalInvestment){
                return "best_for_rental_investment"
            }else if (recommendType == bestForSchool){
                return "best_for_schools"
            }else if (recommendType == oneYearPriceGrowth){
                return "1_year_price_growth"
            }else if (recommendType == newlyListed){
                return "newly_listed"
            }else if (recommendType == recommendForYou){
                return "recommended_for_you"
            }else if (recommendType == exclusivePreconAssignment){
                return "exclusive_precon_assignment"
            }
            // Reached for watchedCommunityNewOrSoldUpdate (1000) and any unlisted code, so callers
            // get an empty string, not an error.
            return ""
        }
    }
}
