User ${id}
