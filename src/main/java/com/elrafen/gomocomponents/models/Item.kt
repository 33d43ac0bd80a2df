package com.elrafen.gomocomponents.models

/**
 * A choice of a choice list: its id, the name shown, and the value it stands for.
 */
data class Item(val id: Int, val name: String, val value: String) : java.io.Serializable
