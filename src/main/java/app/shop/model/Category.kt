package app.shop.model

/** Category of the shop with its child categories. */
data class Category(
    val id: String,
    val name: String,
    val slug: String,
    val productCount: Int?,
    val imageUrl: String,
    val childCategories: List<Category>
)
