package unnamed

val pageCacheLimiter = ValueProviderC(2)
val cacheListener = CacheListener()
val bufferPool = BufferPool(1)
val loaderFactory = IdentityScale()

suspend fun PageLoader.await(index: Long): LoadResult {
	// Filled in by the block while the loader runs it exclusively
	val result = ValueRef()
	runExclusive(LoadPriority.Default) {
		// this@await keeps the call on the loader even inside the block.
		result.value = this@await.consume(index)
	}
	return LoadResult(toPosition(result.value))
}
