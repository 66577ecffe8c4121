package com.cytebex.smarthome.net

/** Function form of [apiService]. */
fun getApiService(): ServiceApi = apiService

/** Function form of [apiHomeService]. */
fun getApiHomeService(): ServiceApi = apiHomeService
