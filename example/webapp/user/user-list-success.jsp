Users: ${users}
